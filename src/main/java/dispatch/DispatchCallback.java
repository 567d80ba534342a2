/*
 * Passes both reply callbacks, the timeout and the stored reply, straight through to the wrapped
 * listener, and carries the channel and the kind alongside them.
 */
package dispatch;

import castcore.RequestCallback;
import castcore.TrackedRequest;
import media.MediaChannel;

/** Wraps a request's listener for a channel reply; kind 17 is the QUEUE_INSERT role. */
public class DispatchCallback implements RequestCallback {
    public final MediaChannel channel;
    public final RequestCallback listener;
    public final int kind;

    public DispatchCallback(MediaChannel channel, RequestCallback listener, int kind) {
        this.channel = channel;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void onTimeout(long timestamp) {
        this.listener.onTimeout(timestamp);
    }

    @Override
    public void onStored(int statusCode, long requestId, TrackedRequest request) {
        // The status code, request id and tracked request reach the listener unchanged and in the
        // same order.
        this.listener.onStored(statusCode, requestId, request);
    }
}
