/*
 * Holds the single outcome of an asynchronous operation: TaskSource completes it, and consumers
 * add listeners or read the result. Completion records the state under the lock and then notifies
 * the queued listeners. A listener added after completion runs at once on the caller's thread.
 */
package tasks;

import java.util.ArrayList;
import java.util.List;

/** A task that completes once, with a value or an exception; listeners hear of it then, or at once if it is done. */
public final class PendingTask {
    public interface CompletionListener {
        void onComplete(PendingTask task);
    }

    private final List<CompletionListener> listeners = new ArrayList<>();
    private boolean complete;
    private Object result;
    private Exception exception;

    /**
     * Package-private, so only code in tasks, such as TaskSource, can finish the task; a second
     * call throws IllegalStateException.
     */
    void complete(Object result, Exception exception) {
        synchronized (this) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            this.result = result;
            this.exception = exception;
        }
        // Listeners run on the completing thread, after the lock is released.
        for (CompletionListener listener : listeners) {
            listener.onComplete(this);
        }
        // Cleared so the task holds no listener references after completion.
        listeners.clear();
    }

    public synchronized Exception getException() {
        return exception;
    }

    /** The value; a failure of the given type is thrown as it is, any other inside a RuntimeException. */
    public synchronized <X extends Throwable> Object getResult(Class<X> failureType) throws X {
        if (!complete) {
            throw new IllegalStateException("Task is not yet complete");
        }
        if (exception != null) {
            // With RuntimeException.class, a stored IllegalStateException is thrown as is, while
            // an IOException arrives wrapped in a RuntimeException.
            if (failureType.isInstance(exception)) {
                throw failureType.cast(exception);
            }
            throw new RuntimeException(exception);
        }
        return result;
    }

    public PendingTask addCompletionListener(CompletionListener listener) {
        synchronized (this) {
            if (!complete) {
                listeners.add(listener);
                return this;
            }
        }
        // Runs outside the lock, on the caller's thread.
        listener.onComplete(this);
        return this;
    }
}
