// Stand-in for the Flutter engine's DartMessenger (io.flutter.embedding.engine.dart): Dart's side runs in-process.
package p6;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

/** Delivers each message to the handler set for its channel, at once; with no handler the answer is null. */
public class InProcessMessenger implements f_2 {
    private final Map<String, Handler> handlers = new HashMap<>();

    @Override
    public void send(String channel, ByteBuffer message, Reply callback) {
        Handler handler = handlers.get(channel);
        Reply reply = callback != null ? callback : answer -> { };
        if (handler == null) {
            reply.reply(null);
            return;
        }
        handler.onMessage(message, reply);
    }

    @Override
    public void setMessageHandler(String channel, Handler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }
}
