/*
 * Joins two strings with +, where a null operand appears as the text null.
 */
package channel;

/** String helpers. */
public class Strings {
    public static String concat(String a, String b) {
        return a + b;
    }
}
