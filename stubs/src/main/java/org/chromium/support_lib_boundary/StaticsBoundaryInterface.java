// Stand-in for the Chromium WebView support-library boundary (org.chromium.support_lib_boundary).
package org.chromium.support_lib_boundary;

/** A WebView-side boundary object, reached through a reflective proxy. */
public interface StaticsBoundaryInterface {
}
