/*
 * Narrows ApiResult for Cast session results and redeclares getStatus without changing its
 * contract.
 */
package app.cast.session;

import com.google.android.gms.common.api.Status;

import api.ApiResult;

/** A result that exposes the Status it carries. */
public interface StatusHolder extends ApiResult {
    @Override
    Status getStatus();
}
