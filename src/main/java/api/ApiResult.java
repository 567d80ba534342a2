/*
 * Lets callers read the Status of any API call result without knowing its concrete class.
 */
package api;

import com.google.android.gms.common.api.Status;

/** The result a pending API call completes with; it always carries a Status. */
public interface ApiResult {
    Status getStatus();
}
