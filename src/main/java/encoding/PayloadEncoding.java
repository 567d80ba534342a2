/*
 * An immutable holder of one encoding name, set at construction.
 */
package encoding;

/** Names the payload encoding of a transport. */
public class PayloadEncoding {
    public final String name;

    public PayloadEncoding(String name) {
        this.name = name;
    }
}
