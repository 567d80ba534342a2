/*
 * Reads and writes the saved access token in the token-manager preferences file.
 */
package tokenstate;

import android.content.Context;
import android.content.SharedPreferences;
import facebook.FacebookAppConfig;

/** A login is a reauthorization when an access token from an earlier login is kept. */
public final class ReauthorizeFlag {
    private static SharedPreferences tokens() {
        return FacebookAppConfig.getApplicationContext().getSharedPreferences("com.facebook.AccessTokenManager", Context.MODE_PRIVATE);
    }

    public static boolean isSet() {
        // Only the key's presence counts, so even an empty saved token makes this true.
        return tokens().contains("token");
    }

    public static void keep(String token) {
        // apply saves in the background, and isSet sees the new value at once through the
        // in-memory copy.
        tokens().edit().putString("token", token).apply();
    }
}
