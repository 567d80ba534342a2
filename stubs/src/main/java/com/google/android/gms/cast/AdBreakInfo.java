// Stand-in for the Cast SDK's AdBreakInfo (com.google.android.gms.cast.AdBreakInfo).
package com.google.android.gms.cast;

/** One ad break of a media item. */
public class AdBreakInfo {
    /** The break id. */
    public String id;
    /** The break duration in ms. */
    public long durationInMs;
    /** The break's start position in the content, in ms. */
    public long playbackPositionInMs;

    public AdBreakInfo(String id, long durationMs, long startMs) {
        this.id = id;
        this.durationInMs = durationMs;
        this.playbackPositionInMs = startMs;
    }
}
