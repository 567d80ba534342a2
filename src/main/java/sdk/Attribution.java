/*
 * Queries a fixed content provider for an attribution id and a limit-tracking flag and returns
 * them as AttributionIds.
 */
package sdk;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import ids.AttributionIds;

/** Reads the attribution identifiers from the attribution-id content provider, when one is installed. */
public class Attribution {
    static final Uri PROVIDER = Uri.parse("content://com.facebook.katana.provider.AttributionIdProvider");

    /** Null without a context; the ids are empty when no provider answers. */
    public static AttributionIds lookup(Context context) {
        if (context == null) {
            return null;
        }
        String attributionId = null;
        boolean limitTracking = false;
        // try-with-resources closes the cursor afterwards and skips closing when query returns
        // null.
        try (Cursor cursor = context.getContentResolver().query(PROVIDER, new String[]{"aid", "limit_tracking"}, null, null, null)) {
            // Only the first row is read; an empty cursor leaves the defaults.
            if (cursor != null && cursor.moveToFirst()) {
                attributionId = cursor.getString(cursor.getColumnIndex("aid"));
                // parseBoolean yields true only for "true" in any letter case; null or other text
                // gives false.
                limitTracking = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("limit_tracking")));
            }
        } catch (RuntimeException e) {
            // No provider, or one that refuses the query: the ids stay empty.
        }
        // When no provider answers, the result holds a null id and false.
        return new AttributionIds(attributionId, limitTracking);
    }
}
