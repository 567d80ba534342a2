/*
 * Each run hands the scheduler's pending-request set to the manager and then reposts itself on the
 * manager's handler, so one run schedules the next.
 */
package app.cast.session;

import java.util.TimerTask;

public final class HeartbeatTask extends TimerTask {
    public final HeartbeatScheduler state;

    public HeartbeatTask(HeartbeatScheduler heartbeatScheduler) {
        super();
        this.state = heartbeatScheduler;
    }

    @Override
    public final void run() {
        HeartbeatScheduler heartbeatScheduler = this.state;
        heartbeatScheduler.manager.onTimerTick(heartbeatScheduler.pendingRequests);
        // The delay starts only after onTimerTick returns, so ticks are spaced by 1000 ms plus
        // however long the tick itself took.
        heartbeatScheduler.manager.handler.postDelayed(this, heartbeatScheduler.intervalMs);
    }
}
