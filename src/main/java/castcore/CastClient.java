/*
 * Runs a built call's body at once with a new TaskResult and hands that task back, so failures
 * surface through the task rather than as a throw.
 */
package castcore;

import android.os.Bundle;

import calls.CallBuilder;

import tasks.TaskResult;

/** The Cast API client: runs built remote calls and returns their task. */
public class CastClient {
    /** The status-code dictionaries the Cast service has sent, by name. */
    public final Bundle dictionaries = new Bundle();

    /** Runs the call body (mode 0 reads) and returns its task; a failing body fails the task. */
    public TaskResult doCall(int mode, CallBuilder.Call call) {
        TaskResult result = new TaskResult();
        try {
            call.body.run(result);
        } catch (RuntimeException e) {
            // Only RuntimeExceptions are caught and put on the task; an Error still propagates to
            // the caller.
            result.setException(e);
        }
        return result;
    }
}
