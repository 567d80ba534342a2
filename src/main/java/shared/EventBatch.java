package shared;

import ids.AttributionIds;

import java.util.ArrayList;
import java.util.List;

/** The app events waiting for upload for one token/app pair; it holds at most 1000. */
public class EventBatch {
    static final int MAX_EVENTS = 1000;

    public final AttributionIds ids;
    public final String anonymousId;
    public final List<LoggedEvent> pendingEvents = new ArrayList<>();
    public int skippedEvents;

    public EventBatch(AttributionIds ids, String anonymousId) {
        this.ids = ids;
        this.anonymousId = anonymousId;
    }

    /** Events past the limit are counted as skipped instead of kept. */
    public synchronized void addEvent(LoggedEvent event) {
        if (pendingEvents.size() >= MAX_EVENTS) {
            skippedEvents++;
        } else {
            pendingEvents.add(event);
        }
    }
}
