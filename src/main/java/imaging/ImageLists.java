/*
 * Turns a JSON array of image objects into WebImage entries, reading each entry's url, width and
 * height.
 */
package imaging;

import android.net.Uri;

import com.google.android.gms.common.images.WebImage;

import java.util.List;

import json.JsonList;
import json.JsonWrapper;

/** Reads JSON arrays of Cast images. */
public class ImageLists {
    /** Replaces images with the array's image objects; entries without a url are skipped. */
    public static void readImages(List images, JsonList array) {
        // Clearing first means an array with no usable entries leaves the list empty rather than
        // holding earlier images.
        images.clear();
        for (int i = 0; i < array.items.size(); i++) {
            JsonWrapper json = array.optObject(i);
            // A non-object entry, or a url that is missing, JSON null or empty, gives an empty
            // string, so that entry is skipped.
            String url = json == null ? "" : json.optString("url", "");
            if (!url.isEmpty()) {
                images.add(new WebImage(Uri.parse(url), size(json, "width"), size(json, "height")));
            }
        }
    }

    /**
     * A missing or non-numeric size becomes 0; numeric strings are parsed and fractions truncated,
     * so 120.7 gives 120.
     */
    private static int size(JsonWrapper json, String key) {
        try {
            return json.getInt(key);
        } catch (Exception e) {
            return 0;
        }
    }
}
