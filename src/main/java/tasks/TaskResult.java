/*
 * One-shot task holder whose listeners are Runnables queued until completion. setResult and
 * setException both go through complete, which accepts only the first outcome. Each listener
 * helper wraps its callback in a Runnable that checks the stored outcome; it runs now if the task
 * is done, or later when complete drains the queue. All of this happens under the object's lock.
 */
package tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/** An asynchronous task result; the first setResult or setException completes it. */
public class TaskResult {
    private final List<Runnable> pending = new ArrayList<>();
    private boolean complete;
    private Object result;
    private Exception exception;

    public synchronized boolean setResult(Object value) {
        // Returns false if the task was already completed, leaving the first outcome in place.
        return complete(value, null);
    }

    public synchronized boolean setException(Exception e) {
        return complete(null, e);
    }

    /** Completes the task once and runs every listener waiting for it; each checks the outcome itself. */
    private boolean complete(Object value, Exception e) {
        // A late call, such as setException after setResult, returns false and changes nothing.
        if (this.complete) {
            return false;
        }
        this.complete = true;
        this.result = value;
        this.exception = e;
        for (Runnable r : this.pending) {
            // Queued listeners run in the order they were added, on the completing thread, while
            // it still holds the lock.
            r.run();
        }
        this.pending.clear();
        return true;
    }

    public synchronized boolean isComplete() {
        return this.complete;
    }

    public synchronized Object getResult() {
        return this.result;
    }

    public synchronized Exception getException() {
        return this.exception;
    }

    /** Runs the listener on the executor with the result once the task succeeds. */
    public synchronized TaskResult addSuccessListener(Executor executor, SuccessListener listener) {
        return whenComplete(() -> {
            if (this.exception == null) {
                // The listener runs on the executor, not on the completing thread; nothing happens
                // on failure.
                executor.execute(() -> listener.handleState(this.result));
            }
        });
    }

    /** Tells the listener the exception once the task fails. */
    public synchronized TaskResult addFailureListener(FailureListener listener) {
        return whenComplete(() -> {
            if (this.exception != null) {
                // Failure listeners run directly, without an executor.
                listener.onFailure(this.exception);
            }
        });
    }

    private TaskResult whenComplete(Runnable r) {
        // When the task is already complete the check runs at once, so listeners added late still
        // hear the outcome.
        if (this.complete) {
            r.run();
        } else {
            this.pending.add(r);
        }
        return this;
    }
}
