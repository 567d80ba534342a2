/*
 * Adapts a platform channel's success or error callback to a ResultCompleter<Void>. Success
 * ignores the returned value and completes with null; an error completes exceptionally.
 */
package bridge;

import concurrent.ResultCompleter;

/** Receives the answer to a platform channel call and completes the waiting ResultCompleter. */
public class ChannelResult {
    private final ResultCompleter<Void> deferred;
    /** 1: the call's answer carries no value, so success completes with null. */
    public final int kind;

    public ChannelResult(ResultCompleter<Void> deferred, int kind) {
        this.deferred = deferred;
        this.kind = kind;
    }

    public void success(Object result) {
        deferred.complete(null);
    }

    public void error(String code, String message) {
        // Code and message are joined as "code: message", for example "badReply: " followed by the
        // parser's text.
        deferred.completeExceptionally(new Exception(code + ": " + message));
    }
}
