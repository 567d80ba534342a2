// Stand-in for the Play services WebImage (com.google.android.gms.common.images).
package com.google.android.gms.common.images;

import android.net.Uri;

/** A web image: its URL and its size in pixels (0 when unknown). */
public class WebImage {
    public final Uri url;
    public final int width;
    public final int height;

    public WebImage(Uri url, int width, int height) {
        // Unlike Play services, this accepts a null url and negative sizes without throwing.
        this.url = url;
        this.width = width;
        this.height = height;
    }
}
