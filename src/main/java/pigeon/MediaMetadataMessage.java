/*
 * Immutable metadata carrier: a numeric type, a map of string fields and a list of WebImageMessage
 * entries, all set by the constructor.
 */
package pigeon;

import java.util.List;
import java.util.Map;

/** Pigeon metadata message: type, string fields keyed by short names, and images. */
public class MediaMetadataMessage {
    public final int metadataType;
    /**
     * Values are typed Object, so readers must cast each entry.
     */
    public final Map<String, Object> strings;
    public final List<WebImageMessage> images;

    public MediaMetadataMessage(int metadataType, Map<String, Object> strings, List<WebImageMessage> images) {
        this.metadataType = metadataType;
        this.strings = strings;
        this.images = images;
    }
}
