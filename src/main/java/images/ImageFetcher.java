/*
 * Logs each bitmap it is given and passes it straight to the single callback supplied at
 * construction; it does no fetching or decoding itself.
 */
package images;

import android.graphics.Bitmap;

import castcore.Logger;

/** Hands fetched and processed bitmaps on to its consumer. */
public class ImageFetcher {
    public static final Logger LOG = new Logger("ImageFetcher");

    public final BitmapCallback consumer;

    public ImageFetcher(BitmapCallback consumer) {
        this.consumer = consumer;
    }

    /** Delivers the bitmap (kind 0: processed) to the consumer. */
    public void deliver(Bitmap bitmap, int kind) {
        // A null bitmap is logged as "no" and still forwarded; otherwise the size appears as width
        // x height, e.g. 640x480.
        LOG.d("Delivering %s bitmap (kind %d)", bitmap == null ? "no" : bitmap.getWidth() + "x" + bitmap.getHeight(), kind);
        this.consumer.onBitmapReady(bitmap);
    }
}
