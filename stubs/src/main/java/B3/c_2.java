// Stand-in for the Cast SDK's AdBreakStatus (com.google.android.gms.cast.AdBreakStatus).
package B3;

/** Which ad break and clip are playing, and how far into the clip the receiver was. */
public class c_2 {
    /** The current break id. */
    public String x;
    /** The current break clip id. */
    public String w;
    /** The playback position inside the current clip when the status was sent, in ms. */
    public long v;

    public c_2(String breakId, String breakClipId, long currentBreakClipTimeMs) {
        this.x = breakId;
        this.w = breakClipId;
        this.v = currentBreakClipTimeMs;
    }
}
