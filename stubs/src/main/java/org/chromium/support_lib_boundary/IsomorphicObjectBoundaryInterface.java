// Stand-in for the Chromium WebView support-library boundary (org.chromium.support_lib_boundary).
package org.chromium.support_lib_boundary;

import java.util.concurrent.Callable;

/** A boundary object that creates, caches and returns one app-side peer. */
public interface IsomorphicObjectBoundaryInterface {
    Object getOrCreatePeer(Callable<Object> peerCreator);
}
