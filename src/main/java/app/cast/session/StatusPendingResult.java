/*
 * Pending result whose constructor chooses how a failed result is shaped. The no-argument
 * constructor sets resultKind 0. The ApiClient and Looper constructors set 1.
 */
package app.cast.session;

import android.os.Looper;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import apiclient.ApiClient;
import api.ApiResult;

public final class StatusPendingResult extends BasePendingResult {
    public final int resultKind;

    public StatusPendingResult() {
        super((ApiClient) null);
        this.resultKind = 0;
    }

    public StatusPendingResult(ApiClient apiClient) {
        super(apiClient);
        this.resultKind = 1;
    }

    public StatusPendingResult(Looper looper) {
        super(looper);
        this.resultKind = 1;
    }

    @Override
    public final ApiResult createFailedResult(Status status) {
        // For kind 0 the failure is wrapped in a StatusResult. For any other kind the Status is
        // returned itself as the result.
        switch (this.resultKind) {
            case 0:
                return new StatusResult(status, 0);
            default:
                return status;
        }
    }
}
