/*
 * The completion callback for one-way Dart events. A success does nothing; an error logs a warning
 * whose event name comes from the kind.
 */
package callbacks;

import android.util.Log;

/** The result of a fire-and-forget CastFlutterApi event: success is quiet, an error is logged with the event's name. */
public class ReplyHandler implements ResultCallback {
    private final int kind;

    public ReplyHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public void success() {
    }

    @Override
    public void error(Throwable error) {
        Log.w("AndroidCastPlugin", event() + " not delivered to Dart", error);
    }

    /**
     * Kinds here follow ReplyHandler's own numbering, not ChannelReplyAdapter's channel kinds
     * (onSendingRemoteMediaRequest is 0 here and 2 there); an unmapped kind, such as 7, logs as
     * "event 7".
     */
    private String event() {
        switch (kind) {
            case 0: return "onSendingRemoteMediaRequest";
            case 1: return "onPreloadStatusUpdated";
            case 2: return "onAdBreakClipProgressUpdated";
            case 3: return "onCastStateChanged";
            case 24: return "onMediaError";
            case 25: return "onProgressUpdated";
            case 26: return "onQueueStatusUpdated";
            case 27: return "onAdBreakStatusUpdated";
            case 28: return "onMetadataUpdated";
            case 29: return "onStatusUpdated";
            default: return "event " + kind;
        }
    }
}
