/*
 * Holds the boundary object through which a JavaScript sender's replies go; PeerFactory creates
 * one for kind 0.
 */
package app.support.bridge;

import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface;

/** The app-side reply proxy of a JavaScript sender; it keeps the boundary object it answers through. */
public class ReplyProxy {
    public final IsomorphicObjectBoundaryInterface boundary;

    public ReplyProxy(IsomorphicObjectBoundaryInterface boundary) {
        this.boundary = boundary;
    }
}
