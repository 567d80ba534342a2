/*
 * Abstract base for cast requests that are also pending results. execute() may first tell the
 * session callbacks that a request is about to go out, then runs the subclass's sendRequest()
 * while holding the manager's lock. A ChannelException becomes a failed StatusResult with status
 * code 2100. getRequest() supplies the callback object that subclasses hand to the media channel.
 */
package app.cast.session;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import apiclient.ApiClient;
import api.ApiResult;
import app.support.bridge.DispatchHolder;
import media.ChannelException;
import castcore.RequestCallback;
import util.TypeChecks;

public abstract class BaseCastRequest extends BasePendingResult {
    public DispatchHolder request;
    public final boolean notifyEnabled;
    public final CastSessionManager manager;

    public BaseCastRequest(CastSessionManager manager, boolean notifyEnabled) {
        super((ApiClient) null);
        this.manager = manager;
        this.notifyEnabled = notifyEnabled;
    }

    @Override
    public final ApiResult createFailedResult(Status status) {
        return new StatusResult(status, 1);
    }

    /**
     * Built on first call and reused after that, so every channel call made by one request gets
     * the same DispatchHolder (code 16, owner this).
     */
    public final RequestCallback getRequest() {
        if (this.request == null) {
            this.request = new DispatchHolder(16, this);
        }
        return this.request;
    }

    public final void execute() {
        // Callbacks hear onRequestSending only when notifyEnabled is false; MediaControlRequest
        // and QueueInsertRequest both pass false.
        if (!this.notifyEnabled) {
            CastSessionManager castSessionManager = this.manager;
            Iterator it = castSessionManager.listeners.iterator();
            if (it.hasNext()) {
                // The element type has no instances, so this branch never completes normally.
                TypeChecks.checkCast(it.next());
                throw null;
            }
            for (SessionCallback callback : (CopyOnWriteArrayList<SessionCallback>) castSessionManager.callbacks) {
                callback.onRequestSending();
            }
        }
        try {
            // sendRequest runs under manager.lock, so a send never overlaps other code that holds
            // the same lock.
            synchronized (this.manager.lock) {
                sendRequest();
            }
        } catch (ChannelException e) {
            // Only ChannelException is turned into a result; runtime exceptions such as
            // QueueInsertRequest's IllegalArgumentException reach the caller.
            setResult(new StatusResult(new Status(2100, null, null, null), 1));
        }
    }

    public abstract void sendRequest() throws ChannelException;
}
