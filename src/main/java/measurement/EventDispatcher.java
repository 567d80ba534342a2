/*
 * Pairs an optional MeasurementController with the Handler on whose thread event-logging calls are
 * to run.
 */
package measurement;

import android.os.Handler;

/** Takes event-logging calls for an app and hands them to the measurement worker thread. */
public class EventDispatcher {
    public final MeasurementController controller;
    private final Handler worker;

    /** controller may be null when the host is not known; worker runs the posted calls. */
    public EventDispatcher(MeasurementController controller, Handler worker) {
        this.controller = controller;
        this.worker = worker;
    }

    public Handler worker() {
        return worker;
    }
}
