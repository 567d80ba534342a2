/*
 * Makes tasks that are already finished. failedTask sets an exception on a new TaskSource, and
 * accountTask sets an account; each returns that source's task. statusException wraps a Status in
 * an AccountResult.
 */
package googleauth;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import gmsapi.AccountResult;
import tasks.PendingTask;
import tasks.TaskSource;

/** Builds finished sign-in tasks. */
public final class GoogleAuthUtils {
    public static AccountResult statusException(Status status) {
        return new AccountResult(status);
    }

    public static PendingTask failedTask(Exception exception) {
        TaskSource source = new TaskSource();
        source.setException(exception);
        return source.task;
    }

    public static PendingTask accountTask(GoogleSignInAccount account) {
        TaskSource source = new TaskSource();
        source.setResult(account);
        return source.task;
    }
}
