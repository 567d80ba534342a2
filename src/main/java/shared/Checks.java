/*
 * Static guards that return their argument on success, so they can wrap values inline.
 */
package shared;

import android.text.TextUtils;

/** Precondition checks that throw on null, empty or false. */
public final class Checks {
    private Checks() {
    }

    public static <T> T notNull(T value) {
        if (value == null) {
            throw new NullPointerException("null reference");
        }
        return value;
    }

    public static String notEmpty(String s) {
        // TextUtils.isEmpty is true for both null and "", so both throw.
        if (TextUtils.isEmpty(s)) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return s;
    }

    /**
     * Takes the message first; a false condition throws with that message.
     */
    public static void check(String message, boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }
}
