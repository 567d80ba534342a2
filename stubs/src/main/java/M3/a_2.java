// Stand-in for the Play services WebImage (com.google.android.gms.common.images).
package M3;

import android.net.Uri;

/** A web image: its URL and its size in pixels (0 when unknown). */
public class a_2 {
    public final Uri url;
    public final int width;
    public final int height;

    public a_2(Uri url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }
}
