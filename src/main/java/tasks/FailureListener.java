/*
 * Callback that TaskResult calls with the exception when a task fails.
 */
package tasks;

/** Told when an asynchronous task fails. */
public interface FailureListener {
    void onFailure(Exception exc);
}
