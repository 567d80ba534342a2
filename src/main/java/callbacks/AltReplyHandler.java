/*
 * A ReplyHandler subclass that adds no behaviour; its kind alone chooses the logged event name.
 */
package callbacks;

/** The ReplyHandler for kinds 0..2 (onSendingRemoteMediaRequest, onPreloadStatusUpdated, onAdBreakClipProgressUpdated). */
public class AltReplyHandler extends ReplyHandler {
    public AltReplyHandler(int kind) {
        super(kind);
    }
}
