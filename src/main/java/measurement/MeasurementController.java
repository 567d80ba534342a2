/*
 * Builds and owns the measurement pieces: it creates the worker Handler on the given looper, the
 * SharedPreferences-backed prefs, the logger and the components, passing itself to each. start
 * sets the event bridge's started flag, which the static require helpers check before a component
 * is used. It also holds the enabled switch and a single SessionTracker recording when the current
 * engagement began.
 */
package measurement;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import util.Clock;

/** The central measurement component: owns the context, prefs, logger, clock, worker and the other components. */
public class MeasurementController {
    public final Context context;
    public final Clock clock;
    public final SessionPrefs prefs;
    public final MeasurementLogger logger;
    public final DeferredLinkState deferredLinkState;
    public final EventBridge eventBridge;
    /** The measurement worker thread's handler. */
    public final Handler worker;
    private final SessionTracker tracker = new SessionTracker();
    /**
     * volatile so a change made on one thread is seen by reads on others, such as the worker.
     */
    private volatile boolean enabled = true;

    public MeasurementController(Context context, Clock clock, Looper workerLooper) {
        this.context = context;
        this.clock = clock;
        this.worker = new Handler(workerLooper);
        this.prefs = new SessionPrefs(context);
        this.logger = new MeasurementLogger();
        // this is passed out before the constructor ends; the shown components only store it, so
        // their constructors must not read fields assigned after them.
        this.deferredLinkState = new DeferredLinkState(this);
        this.eventBridge = new EventBridge(this);
    }

    /** Starts the event bridge; until then requireStarted refuses it. */
    public void start() {
        eventBridge.started = true;
    }

    public static void requireComponent(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    public static void requireLogger(MeasurementLogger logger) {
        if (logger == null) {
            throw new IllegalStateException("Logger not created");
        }
    }

    public static void requireStarted(EventBridge bridge) {
        // A null bridge fails with "Component not created" before the started check would
        // dereference it.
        requireComponent(bridge);
        if (!bridge.started) {
            throw new IllegalStateException("Component not initialized: " + bridge.getClass());
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public SessionTracker sessionTracker() {
        return tracker;
    }

    /** When the current session's engagement began (elapsed realtime); reset when a session expires. */
    public static final class SessionTracker {
        /**
         * elapsedRealtime is monotonic and keeps counting through deep sleep, so wall-clock
         * changes don't shift it; it starts when the tracker is created.
         */
        public long startElapsed = SystemClock.elapsedRealtime();

        public void reset() {
            startElapsed = SystemClock.elapsedRealtime();
        }
    }
}
