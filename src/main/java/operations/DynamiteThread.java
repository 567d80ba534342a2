/*
 * Runs one credential call for a client and delivers its outcome as an ApiValue through
 * BasePendingResult.setResult. Kind 1 stores the given Credential and succeeds with it; any other
 * kind treats request as a SmartLockRequest and filters the saved credentials with it.
 * createFailedResult wraps a status with no value and builds the failure results used in run.
 */
package operations;

import android.content.Context;
import api.ApiResult;
import api.ApiValue;
import apiclient.ApiClient;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialStore;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import credentials.SmartLockRequest;
import java.util.ArrayList;

/** A Smart Lock call: kind 0 asks for a saved credential (a SmartLockRequest), kind 1 saves a Credential. */
public class DynamiteThread extends BasePendingResult implements ApiClient.Call {
    public final Object request;
    public final int kind;

    public DynamiteThread(ApiClient client, Object request, int kind) {
        super(client);
        this.request = request;
        this.kind = kind;
    }

    /** A request fails with 4 for no match, gives a lone match while auto sign-in is on, else needs a pick (6). */
    @Override
    public void run(ApiClient client) {
        Context context = client.context;
        // Only 1 selects saving; every other kind is handled as a lookup, so request must then be
        // a SmartLockRequest or the cast below fails.
        if (kind == 1) {
            CredentialStore.save(context, (Credential) request);
            setResult(new ApiValue(Status.RESULT_SUCCESS, request));
            return;
        }
        ArrayList<Credential> matches = new ArrayList<>();
        for (Credential credential : CredentialStore.load(context)) {
            if (((SmartLockRequest) request).matches(credential)) {
                matches.add(credential);
            }
        }
        // E.g. one match with auto sign-in on succeeds directly; one match with it off, or two
        // matches, fails with 6 carrying the picker from CredentialStore; zero matches fails with
        // 4 and no picker.
        if (matches.size() == 1 && CredentialStore.isAutoSignInEnabled(context)) {
            setResult(new ApiValue(Status.RESULT_SUCCESS, matches.get(0)));
        } else {
            setResult(createFailedResult(matches.isEmpty() ? new Status(4, "No saved credential", null, null)
                    : new Status(6, "Pick a credential", CredentialStore.picker(context, matches), null)));
        }
    }

    @Override
    public ApiResult createFailedResult(Status status) {
        return new ApiValue(status, null);
    }
}
