/*
 * Checked exception wrapping the IOException raised when a media message cannot be sent.
 */
package media;

/** The Cast media channel could not send a message to the receiver. */
public class ChannelException extends Exception {
    public ChannelException(String message, Throwable cause) {
        super(message, cause);
    }
}
