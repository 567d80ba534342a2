// Stand-in for the Flutter engine's BinaryMessenger (io.flutter.plugin.common); it passes decoded calls, and each success
// answer goes through StandardMessageCodec, so Dart gets what the engine would send.
package io.flutter.plugin.common;

import android.util.Log;
import java.util.HashMap;
import java.util.Map;

/** Delivers the calls Dart makes on a channel to the handler set for that channel. */
public class BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();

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
