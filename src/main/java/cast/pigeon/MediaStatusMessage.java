/*
 * Carries the media status fields sent to Dart. toList and fromList convert it to and from the
 * six-entry positional list that PigeonCodec writes after its type byte, so both methods must keep
 * the same field order.
 */
package cast.pigeon;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Pigeon data class: the media status sent to Dart, as a positional list on the wire. */
public final class MediaStatusMessage {
    public Long playerState;
    public Double playbackRate;
    public Boolean isPlayingAd;
    public String contentId;
    public String breakId;
    public String breakClipId;

    public ArrayList<Object> toList() {
        return new ArrayList<>(Arrays.asList(playerState, playbackRate, isPlayingAd, contentId, breakId, breakClipId));
    }

    /** Reads the list toList makes; an Integer playerState widens to Long. */
    public static MediaStatusMessage fromList(List<Object> list) {
        MediaStatusMessage message = new MediaStatusMessage();
        Object playerState = list.get(0);
        // A Dart value that fits in 32 bits arrives as an Integer; for example 2 becomes 2L. Other
        // fields are cast as they come, and a list shorter than six throws.
        message.playerState = playerState == null ? null : ((Number) playerState).longValue();
        message.playbackRate = (Double) list.get(1);
        message.isPlayingAd = (Boolean) list.get(2);
        message.contentId = (String) list.get(3);
        message.breakId = (String) list.get(4);
        message.breakClipId = (String) list.get(5);
        return message;
    }
}
