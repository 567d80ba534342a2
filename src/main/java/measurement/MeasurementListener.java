/*
 * Callback for the deferred-link fetch result: url, status code, any error, body bytes and
 * response headers.
 */
package measurement;

import java.util.Map;

/** Receives the result of the deferred-deep-link network fetch. */
public interface MeasurementListener {
    void onDeferredLinkResponse(String url, int status, Throwable error, byte[] body, Map headers);
}
