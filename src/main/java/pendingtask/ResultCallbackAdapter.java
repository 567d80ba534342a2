/*
 * Completes a TaskSource from a finished pending result, so the task side of the program sees the
 * outcome of a pending-result API call. onComplete is registered as the pending result's status
 * listener. On success it converts the result through the ResultConverter; on failure it asks the
 * client's exception mapper for an exception.
 */
package pendingtask;

import api.ApiResult;
import api.ApiValue;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import common.ResultConverter;
import tasks.TaskSource;

/** Completes a task from a pending result: the converted value on success, the client's exception for the status otherwise. */
public class ResultCallbackAdapter implements BasePendingResult.StatusListener {
    private final BasePendingResult pending;
    private final TaskSource source;
    private final ResultConverter converter;

    public ResultCallbackAdapter(BasePendingResult pending, TaskSource source, ResultConverter converter) {
        this.pending = pending;
        this.source = source;
        this.converter = converter;
    }

    @Override
    public void onComplete(ApiResult result) {
        Status status = result.getStatus();
        // Any status code of zero or below counts as success, so a code of 0 yields a value and a
        // code of 8 yields an exception.
        if (status.statusCode <= 0) {
            // A result that is not an ApiValue is wrapped with its status and a null value before
            // conversion.
            source.setResult(converter.createBinder(result instanceof ApiValue ? (ApiValue) result : new ApiValue(status, null)));
        } else {
            source.setException(pending.client.exceptionMapper.toException(status));
        }
    }
}
