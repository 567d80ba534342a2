/*
 * Sits between the cast session manager and its observers. notifyListeners() sends onUpdated to
 * each registered SessionCallback. As a FailureListener, it logs a failed store of the session
 * state and tells the manager to use its cached state instead.
 */
package app.cast.session;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import castcore.Logger;
import tasks.FailureListener;
import util.TypeChecks;

public final class SessionStateReceiver implements FailureListener {
    public final CastSessionManager manager;

    public SessionStateReceiver(CastSessionManager castSessionManager) {
        this.manager = castSessionManager;
    }

    /**
     * The int argument is ignored, so this builds the same object as the one-argument constructor.
     */
    public SessionStateReceiver(CastSessionManager castSessionManager, int i) {
        this.manager = castSessionManager;
    }

    public final void notifyListeners() {
        CastSessionManager castSessionManager = this.manager;
        Iterator it = castSessionManager.listeners.iterator();
        if (it.hasNext()) {
            // The element type has no instances, so this branch never completes normally.
            TypeChecks.checkCast(it.next());
            throw null;
        }
        // The list is copy-on-write, so callbacks can be added or removed during the loop without
        // disturbing it.
        for (SessionCallback callback : (CopyOnWriteArrayList<SessionCallback>) castSessionManager.callbacks) {
            callback.onUpdated();
        }
    }

    @Override
    public final void onFailure(Exception exc) {
        CastSessionManager castSessionManager = this.manager;
        castSessionManager.getClass();
        Logger logger = CastSessionManager.LOG;
        Object[] args = new Object[0];
        logger.d("Fail to store SessionState from receiver, use cached one", args);
        // When the store fails, the manager falls back to its cached session state.
        castSessionManager.useCachedState();
    }
}
