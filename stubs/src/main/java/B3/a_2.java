// Stand-in for the Cast SDK's AdBreakInfo (com.google.android.gms.cast.AdBreakInfo).
package B3;

/** One ad break of a media item. */
public class a_2 {
    /** The break id. */
    public String u;
    /** The break duration in ms. */
    public long w;
    /** The break's start position in the content, in ms. */
    public long D;

    public a_2(String id, long durationMs, long startMs) {
        this.u = id;
        this.w = durationMs;
        this.D = startMs;
    }
}
