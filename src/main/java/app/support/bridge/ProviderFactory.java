/*
 * The app-side contract of the WebView provider factory. It reports its feature names and hands
 * out boundary interfaces: a provider for each given WebView, plus the proxy controller, service
 * worker controller, statics, tracing controller and webkit-to-compat converter.
 */
package app.support.bridge;

import android.webkit.WebView;

import org.chromium.support_lib_boundary.ProxyControllerBoundaryInterface;
import org.chromium.support_lib_boundary.ServiceWorkerControllerBoundaryInterface;
import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.TracingControllerBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

/** The app-side WebView provider factory. */
public interface ProviderFactory {
    /**
     * Feature names the provider reports, so callers can check for one before using an optional
     * boundary.
     */
    String[] featureNames();

    WebViewProviderBoundaryInterface createWebView(WebView view);

    ProxyControllerBoundaryInterface getProxyController();

    ServiceWorkerControllerBoundaryInterface getServiceWorkerController();

    StaticsBoundaryInterface getStatics();

    TracingControllerBoundaryInterface getTracingController();

    WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter();
}
