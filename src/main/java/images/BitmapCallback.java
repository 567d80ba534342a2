/*
 * Callback interface through which a fetched bitmap, possibly null, is handed on.
 */
package images;

import android.graphics.Bitmap;

/** Receives a fetched, decoded bitmap (which may be null). */
public interface BitmapCallback {
    void onBitmapReady(Bitmap bitmap);
}
