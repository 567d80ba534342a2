/*
 * A single-slot tracker: at most one listener is pending at a time. That listener is removed under
 * the object's lock before it is called, so when start, complete and checkTimeout race, only one
 * of them notifies it. Callbacks always run after the lock is released, so a callback that calls
 * back into the tracker does not run while the tracker's lock is held.
 */
package castcore;

import android.os.SystemClock;

/**
 * Tracks one pending Cast request by id. A reply with that id completes it (onStored); one left
 * unanswered past the timeout, or replaced by a newer request, is told onTimeout.
 */
public class TrackedRequest {
    public final long timeoutMs;
    /**
     * -1 means no request has started; pendingId also reports -1 whenever no listener is waiting.
     */
    private long requestId = -1;
    private long startedAt;
    private RequestCallback listener;

    public TrackedRequest(long timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    public void start(long requestId, RequestCallback listener) {
        RequestCallback replaced;
        // The clock is read once before locking, so the same time stamps startedAt and the
        // replaced listener's onTimeout.
        long now = SystemClock.elapsedRealtime();
        synchronized (this) {
            replaced = this.listener;
            this.requestId = requestId;
            this.listener = listener;
            this.startedAt = now;
        }
        // A request that was still pending is treated as timed out, and it is told only after the
        // lock is released.
        if (replaced != null) {
            replaced.onTimeout(now);
        }
    }

    /** Completes the pending request when it has this id; false when it is not this tracker's. */
    public boolean complete(long requestId, int statusCode) {
        RequestCallback done;
        synchronized (this) {
            // A stale or unknown id returns false; for example, a reply for id 4 after start(5,
            // ...) replaced it.
            if (this.listener == null || this.requestId != requestId) {
                return false;
            }
            done = this.listener;
            this.listener = null;
        }
        done.onStored(statusCode, requestId, this);
        return true;
    }

    /** Times the pending request out when it has waited timeoutMs by now. */
    public boolean checkTimeout(long now) {
        RequestCallback done;
        synchronized (this) {
            // Example: with timeoutMs 2000 and startedAt 1000, now 2999 keeps waiting and now 3000
            // times out.
            if (this.listener == null || now - this.startedAt < this.timeoutMs) {
                return false;
            }
            done = this.listener;
            this.listener = null;
        }
        done.onTimeout(now);
        return true;
    }

    /** The id of the pending request, or -1 when none is pending. */
    public synchronized long pendingId() {
        return this.listener == null ? -1 : this.requestId;
    }
}
