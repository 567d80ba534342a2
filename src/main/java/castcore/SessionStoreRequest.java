/*
 * Holds the task that one session-store request resolves; each instance creates its own
 * TaskResult.
 */
package castcore;

import tasks.TaskResult;

/** A pending request to store the Cast session state; completion completes the waiting task. */
public class SessionStoreRequest {
    public final TaskResult completion = new TaskResult();
}
