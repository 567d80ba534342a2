/*
 * Builds the app-side peer of a boundary object, choosing the peer class by an integer kind.
 * Because it is a Callable, the peer is created only when call() runs.
 */
package app.support.bridge;

import java.util.concurrent.Callable;

import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface;

/** Creates the app-side peer of a boundary object; kind 0 makes the ReplyProxy of a JS reply proxy. */
public class PeerFactory implements Callable<Object> {
    public final int kind;
    public final IsomorphicObjectBoundaryInterface boundary;

    public PeerFactory(int kind, IsomorphicObjectBoundaryInterface boundary) {
        this.kind = kind;
        this.boundary = boundary;
    }

    @Override
    public Object call() {
        if (kind == 0) {
            return new ReplyProxy(boundary);
        }
        // Any kind other than 0 fails at once, with the kind in the message.
        throw new IllegalStateException("Unknown peer kind " + kind);
    }
}
