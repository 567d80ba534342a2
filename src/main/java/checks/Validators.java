/*
 * Throws NullPointerException with the given message when the value is null, and otherwise returns
 * without effect.
 */
package checks;

/** Precondition checks. */
public final class Validators {
    public static void requireNonNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }
}
