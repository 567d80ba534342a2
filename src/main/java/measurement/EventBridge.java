/*
 * Records logged events in memory with their origin, name, params and time, and keeps the latest
 * value of each user property. Every logging path funnels into the synchronized record method,
 * which appends to events, and last scans that list from newest to oldest. The started flag is set
 * only by MeasurementController.start and is checked through requireStarted.
 */
package measurement;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The measurement entry point for events and user properties; it keeps what it logs. */
public class EventBridge {
    public final MeasurementController host;
    public final List<Event> events = new ArrayList<>();
    public final Map<String, Object> userProperties = new HashMap<>();
    /**
     * Package-private so the controller can set it; false until start is called.
     */
    boolean started;

    public EventBridge(MeasurementController host) {
        this.host = host;
    }

    /** A logged event. */
    public static final class Event {
        public final String origin;
        public final String name;
        public final Bundle params;
        public final long timestampMillis;

        Event(String origin, String name, Bundle params, long timestampMillis) {
            this.origin = origin;
            this.name = name;
            this.params = params;
            this.timestampMillis = timestampMillis;
        }
    }

    public Event logEvent(String origin, String name, Bundle params) {
        // The timestamp comes from the host's clock at the moment of the call.
        return record(origin, name, params, host.clock.currentTimeMillis());
    }

    /**
     * Takes the same values as logEvent in a different argument order, plus an explicit time.
     */
    public void logEventAt(long timeMillis, Bundle params, String origin, String name) {
        record(origin, name, params, timeMillis);
    }

    /** Logs with a copy of the params when copyParams is set, and echoes the event to the log when verbose. */
    public void logEventInternal(String origin, String name, Bundle params, boolean copyParams, boolean verbose, long timestampMillis) {
        // The copy is taken before recording, so later changes to the caller's Bundle don't alter
        // the stored event; a null params stays null here and becomes an empty Bundle in record.
        Event event = record(origin, name, copyParams && params != null ? new Bundle(params) : params, timestampMillis);
        if (verbose) {
            host.logger.verbose.logArgs(origin, event.name, "Logging event. origin, name");
        }
    }

    public synchronized void setUserPropertyAt(long timeMillis, Object value, String origin, String name) {
        // Only the latest value per name is kept; a second set for the same name replaces the
        // first.
        userProperties.put(name, value);
        host.logger.debug.logFormat("Setting user property. origin, name, value", origin, name, value);
    }

    private synchronized Event record(String origin, String name, Bundle params, long timeMillis) {
        // A null params is replaced by an empty Bundle, so stored events never hold null params.
        Event event = new Event(origin, name, params == null ? new Bundle() : params, timeMillis);
        events.add(event);
        return event;
    }

    /** The last event logged under this name, or null. */
    public synchronized Event last(String name) {
        // Walks from the end so the newest match wins; e.g. after purchase, open, purchase it
        // returns the second purchase.
        for (int i = events.size() - 1; i >= 0; i--) {
            if (events.get(i).name.equals(name)) {
                return events.get(i);
            }
        }
        return null;
    }
}
