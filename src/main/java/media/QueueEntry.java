/*
 * Parses one queue item, requiring a media object and defaulting the other fields.
 */
package media;

import json.JsonParseException;
import json.JsonWrapper;

/** One media queue item parsed from JSON; it needs a "media" object. */
public class QueueEntry {
    public final int itemId;
    public final JsonWrapper media;
    public final boolean autoplay;
    public final double startTime;

    public QueueEntry(JsonWrapper json) throws JsonParseException {
        this.media = json.optObject("media");
        if (this.media == null) {
            throw new JsonParseException("Queue item has no media: " + json);
        }
        // Absent keys give itemId 0, autoplay true and startTime 0.0; an itemId or startTime that
        // is present but not numeric throws JsonParseException.
        this.itemId = json.values.containsKey("itemId") ? json.getInt("itemId") : 0;
        // A present autoplay is read with optBoolean, so only true or the text "true" keeps it on.
        this.autoplay = !json.values.containsKey("autoplay") || json.optBoolean("autoplay");
        this.startTime = json.values.containsKey("startTime") ? json.getDouble("startTime") : 0.0;
    }
}
