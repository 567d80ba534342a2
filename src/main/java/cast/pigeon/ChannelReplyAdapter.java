/*
 * Sits between a BasicMessageChannel send and a ResultCallback and reports each Dart reply once,
 * as success or as a FlutterError. kind is used only to name the channel in the error given when
 * nobody answers.
 */
package cast.pigeon;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.List;

import callbacks.ResultCallback;

/**
 * Turns Dart's answer on a CastFlutterApi channel into success or an error for the callback, the
 * way pigeon's Flutter API does: a list of more than one item is [code, message, details], any
 * other list is success, and no list means nobody answered on the channel that {@code kind} names.
 */
public final class ChannelReplyAdapter implements BasicMessageChannel.Reply {
    /** A pigeon error: code, message and details. */
    public static final class FlutterError extends RuntimeException {
        /**
         * A pigeon error code such as channel-error; the message goes into the RuntimeException
         * message, and details may be any codec value or null.
         */
        public final String code;
        public final Object details;

        public FlutterError(String code, String message, Object details) {
            super(message);
            this.code = code;
            this.details = details;
        }
    }

    private final ResultCallback callback;
    private final int kind;

    public ChannelReplyAdapter(ResultCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void reply(Object reply) {
        if (!(reply instanceof List)) {
            // A null reply, given when no Dart handler is listening, also lands here. Example:
            // kind 3 names dev.flutter.pigeon.CastFlutterApi.onCastStateChanged, with empty-string
            // details.
            callback.error(new FlutterError("channel-error",
                    "Unable to establish connection on channel: \"dev.flutter.pigeon.CastFlutterApi." + method() + "\".", ""));
            return;
        }
        List<?> list = (List<?>) reply;
        if (list.size() > 1) {
            // Example: ["bad", "oops"] gives code bad, message oops and null details; a third
            // entry becomes details.
            callback.error(new FlutterError((String) list.get(0), (String) list.get(1), list.size() > 2 ? list.get(2) : null));
        } else {
            // An empty or one-element list, such as [null], counts as success.
            callback.success();
        }
    }

    /**
     * Uses the channel kind numbering, which differs from ReplyHandler's; an unmapped kind names
     * the channel ending in "unknown".
     */
    private String method() {
        switch (kind) {
            case 2: return "onSendingRemoteMediaRequest";
            case 3: return "onCastStateChanged";
            case 5: return "onStatusUpdated";
            case 6: return "onPreloadStatusUpdated";
            case 8: return "onMediaError";
            case 9: return "onAdBreakStatusUpdated";
            case 11: return "onQueueStatusUpdated";
            case 15: return "onMetadataUpdated";
            case 17: return "onProgressUpdated";
            case 25: return "onAdBreakClipProgressUpdated";
            default: return "unknown";
        }
    }
}
