package mapping;

import B3.q_2;

import cast.pigeon.MediaStatusMessage;

/** Converts a Cast media status into the pigeon message sent to Dart. */
public final class MediaStatusMapper {
    private MediaStatusMapper() {
    }

    public static MediaStatusMessage toMessage(q_2 status) {
        MediaStatusMessage message = new MediaStatusMessage();
        message.playerState = (long) status.y;
        message.playbackRate = status.x;
        message.isPlayingAd = status.L;
        message.contentId = status.u != null ? status.u.contentId : null;
        if (status.M != null) {
            message.breakId = status.M.x;
            message.breakClipId = status.M.w;
        }
        return message;
    }
}
