/*
 * Holds state for a repeating tick: the manager, a set of pending requests passed on each tick, a
 * running flag and a 1000 ms interval read by HeartbeatTask.
 */
package app.cast.session;

import java.util.HashSet;

public final class HeartbeatScheduler {
    public final HeartbeatTask timerTask;
    public final CastSessionManager manager;
    public final long intervalMs;
    public boolean running;
    public final HashSet pendingRequests;

    public HeartbeatScheduler(CastSessionManager manager) {
        this.manager = manager;
        this.pendingRequests = new HashSet();
        this.intervalMs = 1000;
        this.timerTask = new HeartbeatTask(this);
    }
}
