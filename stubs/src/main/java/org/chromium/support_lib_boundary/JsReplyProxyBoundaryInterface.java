// Stand-in for the Chromium WebView support-library boundary (org.chromium.support_lib_boundary).
package org.chromium.support_lib_boundary;

/** The WebView side of a JavaScript reply proxy. */
public interface JsReplyProxyBoundaryInterface extends IsomorphicObjectBoundaryInterface {
}
