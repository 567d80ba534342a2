/*
 * Packs a target, an action number and an argument into a Runnable so the action can run later on
 * another thread.
 */
package runnables;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/** A Runnable that performs action number index on target with arg. */
public class IndexedRunnable implements Runnable {
    private final Object target;
    private final int index;
    private final Object arg;

    public IndexedRunnable(Object target, int index, Object arg) {
        this.target = target;
        this.index = index;
        this.arg = arg;
    }

    @Override
    public void run() {
        switch (index) {
            case 22:
                // record the on-demand fatal FlutterError on the Crashlytics core
                ((FirebaseCrashlytics.Core) target).recordOnDemandFatal((Throwable) arg);
                break;
            default:
                // Any other number throws when run instead of being ignored.
                throw new IllegalStateException("Unknown action " + index);
        }
    }
}
