// Stand-in for an obfuscated library's state exception (thrown by checkState).
package s0;

/** An illegal-state error with a message. */
public class O_2 extends Exception {
    public O_2(String message, Throwable cause) {
        super(message, cause);
    }

    public static O_2 a(String message, Throwable cause) {
        return new O_2(message, cause);
    }
}
