/*
 * Returns one stable anonymous id per installation, generating and storing it on the first call.
 */
package sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** Gives the app's anonymous installation id, made once and kept in SharedPreferences. */
public class AppIdentity {
    static final String PREFS = "app_event_preferences";
    static final String KEY = "anonymousAppDeviceGUID";

    /**
     * Synchronized so two concurrent first calls in this process cannot create and store different
     * ids.
     */
    public static synchronized String anonymousId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY, null);
        if (id == null) {
            id = "XZ" + UUID.randomUUID();
            // apply updates the in-memory preferences at once and writes to disk in the
            // background.
            prefs.edit().putString(KEY, id).apply();
        }
        return id;
    }
}
