// Stand-in for the Cast SDK's AdBreakStatus (com.google.android.gms.cast.AdBreakStatus).
package com.google.android.gms.cast;

/** Which ad break and clip are playing, and how far into the clip the receiver was. */
public class AdBreakStatus {
    /** The current break id. */
    public String breakId;
    /** The current break clip id. */
    public String breakClipId;
    /** The playback position inside the current clip when the status was sent, in ms. */
    public long currentBreakClipTimeInMs;

    public AdBreakStatus(String breakId, String breakClipId, long currentBreakClipTimeMs) {
        this.breakId = breakId;
        this.breakClipId = breakClipId;
        this.currentBreakClipTimeInMs = currentBreakClipTimeMs;
    }
}
