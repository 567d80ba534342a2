/*
 * Describes one item to insert into a Cast media queue and serializes it as the JSON body of the
 * insert message.
 */
package queue;

import json.JsonParseException;
import json.JsonWrapper;

/** One media queue item, as sent in a QUEUE_INSERT message. */
public class QueueItem {
    public final String contentId;
    public final String contentType;
    public final boolean autoplay;
    public final double startTime;

    public QueueItem(String contentId, String contentType, boolean autoplay, double startTime) {
        this.contentId = contentId;
        this.contentType = contentType;
        this.autoplay = autoplay;
        this.startTime = startTime;
    }

    /**
     * Builds a nested media object with the content id, the content type and a streamType that is
     * always BUFFERED. It then wraps that object together with autoplay and startTime. Callers
     * must handle the JsonParseException that the wrapper may throw.
     */
    public JsonWrapper toJson() throws JsonParseException {
        JsonWrapper media = new JsonWrapper();
        media.putString(this.contentId, "contentId");
        media.putString(this.contentType, "contentType");
        media.putString("BUFFERED", "streamType");
        JsonWrapper json = new JsonWrapper();
        json.putValue(media, "media");
        json.putBoolean("autoplay", this.autoplay);
        json.putValue(this.startTime, "startTime");
        return json;
    }
}
