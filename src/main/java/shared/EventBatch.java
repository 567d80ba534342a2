/*
 * Collects the events for one token/app pair, together with the attribution ids and anonymous id
 * they are sent with.
 */
package shared;

import ids.AttributionIds;

import java.util.ArrayList;
import java.util.List;

/** The app events waiting for upload for one token/app pair. */
public class EventBatch {
    public final AttributionIds ids;
    public final String anonymousId;
    public final List<LoggedEvent> pendingEvents = new ArrayList<>();

    public EventBatch(AttributionIds ids, String anonymousId) {
        this.ids = ids;
        this.anonymousId = anonymousId;
    }

    /**
     * Synchronized on the batch so concurrent adds are serialized.
     */
    public synchronized void addEvent(LoggedEvent event) {
        pendingEvents.add(event);
    }
}
