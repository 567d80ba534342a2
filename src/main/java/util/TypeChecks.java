/*
 * Guards a raw element against null before a cast; a null argument throws NullPointerException
 * with a fixed message.
 */
package util;

/** Type checks for raw collection elements. */
public final class TypeChecks {
    private TypeChecks() {
    }

    /** Refuses a null element before the caller casts it. */
    public static void checkCast(Object value) {
        if (value == null) {
            throw new NullPointerException("null element");
        }
    }
}
