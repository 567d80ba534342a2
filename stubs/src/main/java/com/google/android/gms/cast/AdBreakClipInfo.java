// Stand-in for the Cast SDK's AdBreakClipInfo (com.google.android.gms.cast.AdBreakClipInfo).
package com.google.android.gms.cast;

/** One clip of an ad break. */
public class AdBreakClipInfo {
    /** The clip id. */
    public String id;

    public AdBreakClipInfo(String id) {
        this.id = id;
    }
}
