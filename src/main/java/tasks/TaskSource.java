/*
 * Owns a PendingTask and completes it; calling either setter twice throws from
 * PendingTask.complete.
 */
package tasks;

/** The producer side of a task: completes it with a value or an exception. */
public class TaskSource {
    public final PendingTask task = new PendingTask();

    public void setResult(Object result) {
        task.complete(result, null);
    }

    public void setException(Exception exception) {
        task.complete(null, exception);
    }
}
