/*
 * Copies player state, playback rate, the ad flag, the content id and any ad break ids from a Cast
 * MediaStatus into a MediaStatusMessage for Dart.
 */
package mapping;

import com.google.android.gms.cast.MediaStatus;

import cast.pigeon.MediaStatusMessage;

/** Converts a Cast media status into the pigeon message sent to Dart. */
public final class MediaStatusMapper {
    private MediaStatusMapper() {
    }

    public static MediaStatusMessage toMessage(MediaStatus status) {
        MediaStatusMessage message = new MediaStatusMessage();
        // playerState is widened to long to fit the pigeon field.
        message.playerState = (long) status.playerState;
        message.playbackRate = status.playbackRate;
        message.isPlayingAd = status.playingAd;
        // Without media info the content id is null.
        message.contentId = status.mediaInfo != null ? status.mediaInfo.contentId : null;
        // The break ids are set only when an ad break status is present; otherwise the message
        // keeps its own defaults.
        if (status.adBreakStatus != null) {
            message.breakId = status.adBreakStatus.breakId;
            message.breakClipId = status.adBreakStatus.breakClipId;
        }
        return message;
    }
}
