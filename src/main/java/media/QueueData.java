/*
 * Plain mutable holder for a media queue's id, type, name, container metadata, repeat mode, items,
 * start position and shuffle flag.
 */
package media;

import java.util.List;

/** Cast media-queue data parsed from the "queueData" JSON. */
public class QueueData {
    public String id;
    public String entity;
    public int queueType;
    public String name;
    public QueueContainerInfo containerMetadata;
    public int repeatMode;
    public List items;
    public int startIndex;
    public long startTime;
    public boolean shuffle;
}
