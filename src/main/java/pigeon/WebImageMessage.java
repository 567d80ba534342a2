/*
 * Immutable wrapper for one image URL inside metadata messages.
 */
package pigeon;

/** Pigeon web-image message. */
public class WebImageMessage {
    public final String url;

    public WebImageMessage(String url) {
        this.url = url;
    }
}
