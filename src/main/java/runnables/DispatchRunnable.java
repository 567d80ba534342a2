/*
 * Defers a measurement call so it runs later on whatever thread executes the runnable. The
 * constructor captures all the arguments, and run chooses the action by kind. Only kind 11 acts:
 * it reaches the EventDispatcher behind the holder and logs the event through that dispatcher's
 * controller.
 */
package runnables;

import android.os.Bundle;
import android.util.Log;

import app.support.bridge.DispatchHolder;
import measurement.EventDispatcher;
import measurement.MeasurementController;

/** A Runnable that finishes a DispatchHolder call with its stored arguments; kind picks the call. */
public class DispatchRunnable implements Runnable {
    private final DispatchHolder owner;
    private final String appId;
    private final String eventName;
    private final Bundle bundle;
    private final int kind;

    public DispatchRunnable(DispatchHolder owner, String appId, String eventName, Bundle bundle, int kind) {
        this.owner = owner;
        this.appId = appId;
        this.eventName = eventName;
        this.bundle = bundle;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 11:
                // Logs the event for appId through the holder's dispatcher, on the worker thread.
                MeasurementController controller = ((EventDispatcher) owner.target).controller;
                // Without a controller the event is dropped with a warning rather than an
                // exception.
                if (controller == null) {
                    Log.w(DispatchHolder.class.getSimpleName(), "No measurement host, event dropped: " + eventName);
                    return;
                }
                controller.logger.debug.logArgs(appId, eventName, "Logging event for app. appId, name");
                controller.eventBridge.logEvent("app", eventName, bundle);
                return;
            default:
                // Unknown kinds only log a warning and do nothing else; they throw nothing.
                Log.w(DispatchHolder.class.getSimpleName(), "Unknown dispatch kind " + kind);
        }
    }
}
