/*
 * Keeps measurement state in a private SharedPreferences file through typed Pref fields, each
 * bound to one key and default. Each get reads the store afresh and writes are applied
 * asynchronously, so a set is visible to the next get at once. isSessionExpired compares a time
 * against the stored session timestamp.
 */
package measurement;

import android.content.Context;
import android.content.SharedPreferences;

/** The measurement preferences in SharedPreferences, with typed fields and the session-expiry check. */
public class SessionPrefs {
    public static final String FILE = "measurement.prefs";
    /**
     * 30 minutes: 30 × 60 × 1000 = 1,800,000 ms.
     */
    public static final long SESSION_TIMEOUT_MILLIS = 30 * 60 * 1000L;

    private final SharedPreferences store;
    public final Pref<Boolean> deferredLinkFetched = new Pref<>("deferred_link_fetched", false);
    public final Pref<Boolean> newSessionPending = new Pref<>("new_session_pending", false);
    public final Pref<Long> sessionTimestamp = new Pref<>("session_timestamp", 0L);
    public final Pref<Long> sessionId = new Pref<>("session_id", 0L);
    public final Pref<String> pendingReferrer = new Pref<>("pending_referrer", null);

    public SessionPrefs(Context context) {
        store = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** True when the last activity lies more than the session timeout before now. */
    public boolean isSessionExpired(long nowMillis) {
        // Strictly greater: with a timestamp of 1,000,000, a now of 2,800,000 is still live and
        // 2,800,001 is expired; the default timestamp 0 makes almost any now expired.
        return nowMillis - sessionTimestamp.get() > SESSION_TIMEOUT_MILLIS;
    }

    /** One stored value (Boolean, Long or String) with its default. */
    public final class Pref<T> {
        private final String key;
        private final T defaultValue;

        Pref(String key, T defaultValue) {
            this.key = key;
            this.defaultValue = defaultValue;
        }

        @SuppressWarnings("unchecked")
        public T get() {
            // A missing key gives the default; a value saved under this key with another type
            // throws ClassCastException where the caller uses it.
            Object value = store.getAll().get(key);
            return value == null ? defaultValue : (T) value;
        }

        public void set(T value) {
            SharedPreferences.Editor editor = store.edit();
            if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else {
                editor.putString(key, (String) value);
            }
            // apply updates the in-memory store immediately and writes to disk in the background
            // without reporting failure.
            editor.apply();
        }
    }
}
