/*
 * An unchecked exception that carries only a message and no cause.
 */
package facebook;

/** A Facebook login failure. */
public class LoginException extends RuntimeException {
    public LoginException(String message) {
        super(message);
    }
}
