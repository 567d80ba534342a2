package tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/** An asynchronous task result; the first setResult or setException completes it. */
public class TaskResult {
    private final List<Runnable> pending = new ArrayList<>();
    private final List<FailureListener> failureListeners = new ArrayList<>();
    private boolean complete;
    private Object result;
    private Exception exception;

    public synchronized boolean setResult(Object value) {
        if (this.complete) {
            return false;
        }
        this.complete = true;
        this.result = value;
        for (Runnable r : this.pending) {
            r.run();
        }
        this.pending.clear();
        this.failureListeners.clear();
        return true;
    }

    public synchronized boolean setException(Exception e) {
        if (this.complete) {
            return false;
        }
        this.complete = true;
        this.exception = e;
        this.pending.clear();
        for (FailureListener listener : this.failureListeners) {
            listener.onFailure(e);
        }
        this.failureListeners.clear();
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
        Runnable r = () -> executor.execute(() -> listener.handleState(this.result));
        if (!this.complete) {
            this.pending.add(r);
        } else if (this.exception == null) {
            r.run();
        }
        return this;
    }

    /** Tells the listener the exception once the task fails. */
    public synchronized TaskResult addFailureListener(FailureListener listener) {
        if (!this.complete) {
            this.failureListeners.add(listener);
        } else if (this.exception != null) {
            listener.onFailure(this.exception);
        }
        return this;
    }
}
