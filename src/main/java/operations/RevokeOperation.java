/*
 * Runs a Smart Lock request that turns off automatic sign-in for the app. The client calls run,
 * which changes the credential store in one synchronous step and then completes this pending
 * result with a success status.
 */
package operations;

import api.ApiResult;
import apiclient.ApiClient;
import com.google.android.gms.auth.api.credentials.CredentialStore;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

/** The Smart Lock call of kind 2: stop signing the user in automatically. */
public class RevokeOperation extends BasePendingResult implements ApiClient.Call {
    public final int kind;

    public RevokeOperation(ApiClient client, int kind) {
        super(client);
        this.kind = kind;
    }

    @Override
    public void run(ApiClient client) {
        CredentialStore.disableAutoSignIn(client.context);
        setResult(Status.RESULT_SUCCESS);
    }

    @Override
    public ApiResult createFailedResult(Status status) {
        // The failure status is itself the result, so callers read the error code from it
        // directly.
        return status;
    }
}
