/*
 * Immutable description of one media track sent from Dart; the constructor sets every field once.
 */
package pigeon;

/** Pigeon media-track message; trackType and subtype are raw enum values (0 unset). */
public class MediaTrackMessage {
    /**
     * Boxed, so a track without an id keeps null instead of a zero id.
     */
    public final Long trackId;
    public final int trackType;
    public final String name;
    public final String contentId;
    public final int subtype;

    public MediaTrackMessage(Long trackId, int trackType, String name, String contentId, int subtype) {
        this.trackId = trackId;
        this.trackType = trackType;
        this.name = name;
        this.contentId = contentId;
        this.subtype = subtype;
    }
}
