/*
 * Concatenates the parts in order; a null part appears as "null", and no parts give "".
 */
package textutil;

/** String helpers. */
public final class StringFormatter {
    public static String format(Object... parts) {
        StringBuilder text = new StringBuilder();
        for (Object part : parts) {
            text.append(part);
        }
        return text.toString();
    }
}
