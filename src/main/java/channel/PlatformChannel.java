/*
 * Sends one JSON-encoded method call per call() over the BinaryMessenger and hands the decoded
 * answer to a ChannelResult. The answer arrives later, in the messenger's reply callback.
 */
package channel;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

import bridge.ChannelResult;
import io.flutter.plugin.common.BinaryMessenger;

/**
 * A method channel on the Flutter messenger. Messages are UTF-8 JSON: a call is {"method": m, "args": json},
 * the answer {"result": value} or {"error": {"code": c, "message": m}}; no answer means no handler.
 */
public class PlatformChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public PlatformChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void call(String method, String jsonArguments, ChannelResult result) {
        // JSONObject.quote escapes the method name, but jsonArguments is inserted as given and
        // must already be valid JSON, for example {"autoStart":true}.
        String call = "{\"method\":" + JSONObject.quote(method) + ",\"args\":" + jsonArguments + "}";
        byte[] bytes = call.getBytes(StandardCharsets.UTF_8);
        ByteBuffer message = ByteBuffer.allocateDirect(bytes.length); // the engine takes direct buffers
        // flip sets the limit to the written length and the position back to 0, so the messenger
        // reads the whole message.
        message.put(bytes).flip();
        messenger.send(name, message, reply -> {
            // Reported as code notImplemented, which ChannelResult turns into "notImplemented: No
            // handler for m on n".
            if (reply == null) {
                result.error("notImplemented", "No handler for " + method + " on " + name);
                return;
            }
            try {
                JSONObject answer = new JSONObject(StandardCharsets.UTF_8.decode(reply).toString());
                JSONObject error = answer.optJSONObject("error");
                if (error != null) {
                    // An error object wins over any result, and a missing code or message becomes
                    // an empty string.
                    result.error(error.optString("code"), error.optString("message"));
                } else {
                    // opt gives null when the answer has no result key.
                    result.success(answer.opt("result"));
                }
            } catch (JSONException e) {
                // Reply text that does not parse becomes a badReply error rather than an exception
                // thrown from the reply callback.
                result.error("badReply", e.getMessage());
            }
        });
    }
}
