// Stand-in for Google Play services' BasePendingResult (com.google.android.gms.common.api.internal).
package com.google.android.gms.common.api.internal;

import android.os.Looper;

import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.List;

import api.ApiResult;
import apiclient.ApiClient;

/**
 * A pending API result that is set once. Listeners added with addStatusListener hear of it when it
 * is set, or at once when it already is.
 */
public abstract class BasePendingResult {
    /** Told once, with the result. */
    public interface StatusListener {
        /**
         * The listener gets the whole result here, unlike Play services, whose status listener
         * gets only its Status.
         */
        void onComplete(ApiResult result);
    }

    public final ApiClient client;
    public final Looper looper;
    private final List<StatusListener> listeners = new ArrayList<>();
    private ApiResult result;

    protected BasePendingResult(ApiClient client) {
        this.client = client;
        this.looper = null;
    }

    protected BasePendingResult(Looper looper) {
        this.client = null;
        this.looper = looper;
    }

    public abstract ApiResult createFailedResult(Status status);

    public final synchronized ApiResult getResult() {
        return this.result;
    }

    public final void setResult(ApiResult result) {
        List<StatusListener> toTell;
        synchronized (this) {
            if (this.result != null) {
                throw new IllegalStateException("Result has already been set: " + this.result);
            }
            this.result = result;
            toTell = new ArrayList<>(this.listeners);
            this.listeners.clear();
        }
        for (StatusListener listener : toTell) {
            listener.onComplete(result);
        }
    }

    public void addStatusListener(StatusListener listener) {
        ApiResult done;
        synchronized (this) {
            done = this.result;
            if (done == null) {
                this.listeners.add(listener);
                return;
            }
        }
        listener.onComplete(done);
    }
}
