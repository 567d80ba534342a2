/*
 * Enumerates consent sources, each mapped to the single character that represents it in a consent
 * string.
 */
package measurement;

/** The source that set a consent value, with its one-character code in the consent string. */
public enum ConsentStatus {
    UNSET('-'),
    TCF('t'),
    API('a'),
    MANIFEST('m'),
    INITIALIZATION('i');

    public final char symbol;

    ConsentStatus(char symbol) {
        this.symbol = symbol;
    }
}
