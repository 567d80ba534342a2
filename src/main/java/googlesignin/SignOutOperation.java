/*
 * run signs out through SignInService and then completes the pending result with success.
 * createFailedResult returns the given Status itself as the failure result.
 */
package googlesignin;

import api.ApiResult;
import apiclient.ApiClient;
import com.google.android.gms.auth.api.signin.SignInService;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

/** The Google sign-in call of kind 0: sign the app's account out of Play services. */
public class SignOutOperation extends BasePendingResult implements ApiClient.Call {
    public final int kind;

    public SignOutOperation(ApiClient client, int kind) {
        super(client);
        this.kind = kind;
    }

    @Override
    public void run(ApiClient client) {
        SignInService.signOut(client.context);
        // Success is set only after signOut returns, so anyone waiting sees completion only once
        // the sign-out call is done.
        setResult(Status.RESULT_SUCCESS);
    }

    @Override
    public ApiResult createFailedResult(Status status) {
        return status;
    }
}
