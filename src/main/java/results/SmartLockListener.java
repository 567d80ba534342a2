/*
 * Turns the outcome of a Smart Lock task into a reply on the Dart method channel held by the
 * SmartLockManager. On success it sends a GoogleLoginResult for a request, or null for a save. On
 * failure it first tries to let the activity start the status's resolution, and only otherwise
 * answers with an error.
 */
package results;

import android.content.IntentSender;
import com.google.android.gms.common.api.Status;
import credentials.SmartLockCallback;
import gmsapi.AccountResult;
import smartlock.SmartLockManager;
import tasks.PendingTask;

/**
 * Answers a Smart Lock task: kind 0 (request) with the credential, kind 1 (save) with null. A failure with a
 * resolution starts it (1234 for a request, 5678 for a save); any other is answered as an error.
 */
public class SmartLockListener implements PendingTask.CompletionListener {
    private final SmartLockManager manager;
    private final int kind;

    public SmartLockListener(SmartLockManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public void onComplete(PendingTask task) {
        if (task.getException() == null) {
            // The exception was checked to be null above, so this returns the value and does not
            // throw.
            Object answer = task.getResult(RuntimeException.class);
            manager.result.success(kind == 0 ? new GoogleLoginResult(manager, ((SmartLockCallback) answer).credential()) : null);
            return;
        }
        // The failure is expected to be an AccountResult, whose status carries the code, the
        // message and any resolution.
        Status status = ((AccountResult) task.getException()).status;
        try {
            if (status.resolution != null) {
                // Returning here leaves the Dart reply unsent by this listener.
                manager.activity.startIntentSenderForResult(status.resolution.getIntentSender(), kind == 0 ? 1234 : 5678, null, 0, 0, 0);
                return;
            }
        } catch (IntentSender.SendIntentException exception) {
            // answered as an error below
        }
        // The numeric code is sent as a string, so a code of 7 becomes "7".
        manager.result.error(String.valueOf(status.statusCode), status.message, null);
    }
}
