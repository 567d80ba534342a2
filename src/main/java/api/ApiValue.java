/*
 * Pairs a finished call's Status with the value it produced, in one ApiResult with final fields,
 * so callers check the status before reading the value.
 */
package api;

import com.google.android.gms.common.api.Status;

/** What a finished API call gives back: its status and the value it produced (null when it has none). */
public class ApiValue implements ApiResult {
    public final Status status;
    public final Object value;

    public ApiValue(Status status, Object value) {
        this.status = status;
        this.value = value;
    }

    @Override
    public Status getStatus() {
        return status;
    }
}
