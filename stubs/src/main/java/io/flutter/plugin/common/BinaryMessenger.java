// Stand-in for the Flutter engine's BinaryMessenger (io.flutter.plugin.common), with Dart's side in-process (the
// engine's DartMessenger): binary messages go at once to the handler set for their channel; method calls are passed
// decoded, and each success answer goes through StandardMessageCodec, so Dart gets what the engine would send.
package io.flutter.plugin.common;

import android.util.Log;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

/** Delivers the calls Dart makes and the binary messages sent on a channel to the handler set for that channel. */
public class BinaryMessenger {
    /** Receives the other side's answer; null when nobody listens on the channel. */
    public interface BinaryReply {
        void reply(ByteBuffer reply);
    }

    /** Handles the binary messages that arrive on one channel. */
    public interface BinaryMessageHandler {
        void onMessage(ByteBuffer message, BinaryReply reply);
    }

    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    private final Map<String, BinaryMessageHandler> messageHandlers = new HashMap<>();

    public void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler) {
        handlers.put(channel, handler);
    }

    /** Dart's call: with no handler it is notImplemented; a thrown exception becomes an "error" answer, as in the engine. */
    public Answer invokeMethod(String channel, String method, Map<String, ?> arguments) {
        Answer answer = new Answer();
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        try {
            if (handler == null) {
                answer.notImplemented();
            } else {
                handler.onMethodCall(new MethodCall(method, arguments), answer);
            }
        } catch (RuntimeException exception) {
            answer.error("error", exception.getMessage(), Log.getStackTraceString(exception));
        }
        return answer;
    }

    /** Delivers the message to the handler set for its channel, at once; with no handler the answer is null. */
    public void send(String channel, ByteBuffer message, BinaryReply callback) {
        BinaryMessageHandler handler = messageHandlers.get(channel);
        BinaryReply reply = callback != null ? callback : answer -> { };
        if (handler == null) {
            reply.reply(null);
            return;
        }
        handler.onMessage(message, reply);
    }

    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        if (handler == null) {
            messageHandlers.remove(channel);
        } else {
            messageHandlers.put(channel, handler);
        }
    }

    /** The answer Dart gets for one call (kind null until given); it can be given once. */
    public static final class Answer implements MethodChannel.Result {
        public String kind, errorCode, errorMessage;
        /** The success value as Dart decodes it, or the error details. */
        public Object value;

        private void give(String kind, Object value) {
            if (this.kind != null) {
                throw new IllegalStateException("Reply already submitted");
            }
            this.kind = kind;
            this.value = value;
        }

        @Override
        public void success(Object result) {
            StandardMessageCodec codec = StandardMessageCodec.INSTANCE;
            give("success", codec.decodeMessage(codec.encodeMessage(result)));
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            // The details are kept as given, not passed through StandardMessageCodec as in the
            // engine's error envelope, so a type that codec rejects does not throw here.
            give("error", errorDetails);
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
        }

        @Override
        public void notImplemented() {
            give("notImplemented", null);
        }

        @Override
        public String toString() {
            return kind == null ? "(no answer yet)" : kind.equals("error") ? "error " + errorCode + ": " + errorMessage : kind + " " + value;
        }
    }
}
