/*
 * Immutable carrier for one media item passed from Dart to the Cast layer. The constructor sets
 * every field once, and afterwards the fields are only read. metadata and tracks hold the nested
 * messages defined by the other pigeon classes.
 */
package pigeon;

import java.util.List;

/** The Pigeon message from Dart describing media to load on a Cast device. */
public class MediaInfoMessage {
    /** Raw stream type: 0 unset, then 1 invalid, 2 none, 3 buffered, 4 live. */
    public final int streamType;
    public final String customData;
    public final String contentId;
    public final String contentType;
    /**
     * Boxed, so a missing duration stays null rather than becoming zero.
     */
    public final Long duration;
    public final MediaMetadataMessage metadata;
    /**
     * The constructor stores the caller's list as given.
     */
    public final List<MediaTrackMessage> tracks;

    public MediaInfoMessage(int streamType, String customData, String contentId, String contentType, Long duration,
            MediaMetadataMessage metadata, List<MediaTrackMessage> tracks) {
        this.streamType = streamType;
        this.customData = customData;
        this.contentId = contentId;
        this.contentType = contentType;
        this.duration = duration;
        this.metadata = metadata;
        this.tracks = tracks;
    }
}
