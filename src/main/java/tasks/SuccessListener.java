/*
 * Callback that TaskResult hands the value to, on the listener's executor, after success.
 */
package tasks;

/** Told a task's successful result. */
public interface SuccessListener {
    void handleState(Object value);
}
