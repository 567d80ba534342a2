/*
 * Subtracts one, so raw 3 gives index 2 and an unset 0 gives -1, which is no valid index.
 */
package enums;

/** Maps the raw enum values of Pigeon messages (1-based, 0 for unset) to 0-based case indexes. */
public class EnumOrdinals {
    public static int ordinal(int value) {
        return value - 1;
    }
}
