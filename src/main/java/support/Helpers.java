/*
 * Static helpers that throw NullPointerException naming the missing value, plus a mapper from Cast
 * repeat-mode names to numbers.
 */
package support;

/** Null checks that name the value or parameter, and Cast repeat-mode parsing. */
public class Helpers {
    public static void checkValue(Object value, String name) {
        if (value == null) {
            // The message names the value, so a null named queue reports "queue must not be null".
            throw new NullPointerException(name + " must not be null");
        }
    }

    public static void checkArgument(Object value, String name) {
        if (value == null) {
            // The message follows the Kotlin wording for a null non-null parameter.
            throw new NullPointerException("Parameter specified as non-null is null: parameter " + name);
        }
    }

    /** REPEAT_OFF, REPEAT_ALL, REPEAT_SINGLE and REPEAT_ALL_AND_SHUFFLE give 0..3; others null. */
    public static Integer parseRepeatMode(String s) {
        if (s == null) {
            return null;
        }
        // Matching is exact and case-sensitive, so "REPEAT_SINGLE" gives 2 but "repeat_single"
        // gives null.
        switch (s) {
            case "REPEAT_OFF":
                return 0;
            case "REPEAT_ALL":
                return 1;
            case "REPEAT_SINGLE":
                return 2;
            case "REPEAT_ALL_AND_SHUFFLE":
                return 3;
            default:
                return null;
        }
    }
}
