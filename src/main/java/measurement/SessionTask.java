/*
 * Guards session work so that it runs on the host's worker thread: initialize must be called there
 * first, and checkInitialized fails until it has been.
 */
package measurement;

import android.os.Looper;

/** The session-tracking component; its calls must run on the host's worker thread. */
public class SessionTask {
    public final MeasurementController host;
    private boolean initialized;

    public SessionTask(MeasurementController host) {
        this.host = host;
    }

    public void initialize() {
        checkOnWorker();
        initialized = true;
    }

    public void checkOnWorker() {
        // On a thread with no looper myLooper returns null, so such a caller fails as well.
        if (Looper.myLooper() != host.worker.getLooper()) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }

    public void checkInitialized() {
        if (!initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }
}
