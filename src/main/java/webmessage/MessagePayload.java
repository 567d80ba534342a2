/*
 * Immutable holder for the string data of one posted web message.
 */
package webmessage;

/** A web message posted from JavaScript. */
public class MessagePayload {
    public final String data;

    public MessagePayload(String data) {
        this.data = data;
    }
}
