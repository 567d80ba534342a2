/*
 * Plain holder for queue container metadata: type, title, sections, images and duration.
 */
package media;

import java.util.List;

/** The container metadata of a media queue (type 1 is an audiobook container). */
public class QueueContainerInfo {
    public int containerType;
    public String title;
    public List sections;
    public List containerImages;
    public double containerDuration;
}
