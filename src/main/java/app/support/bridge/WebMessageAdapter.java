/*
 * Translates a WebView boundary message into a MessagePayload; only the message's string data is
 * read.
 */
package app.support.bridge;

import org.chromium.support_lib_boundary.WebMessageBoundaryInterface;

import webmessage.MessagePayload;

/** Converts boundary web messages to the app's MessagePayload. */
public class WebMessageAdapter {
    /** Returns null for a missing message or one without data. */
    public static MessagePayload fromBoundary(WebMessageBoundaryInterface message) {
        if (message == null) {
            return null;
        }
        String data = message.getData();
        // A message with no string data maps to null, not to a payload holding null.
        return data == null ? null : new MessagePayload(data);
    }
}
