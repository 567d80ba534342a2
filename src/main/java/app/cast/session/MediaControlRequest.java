/*
 * Sends a single media control command for the manager's media channel. The int passed to the
 * constructor picks the command. Types 0 and 1 become queueJump calls with offsets -1 and 1. Types
 * 2 and 3 send PAUSE and STOP, and every other value sends PLAY. Each message carries a fresh
 * request id and the channel's media session id.
 */
package app.cast.session;

import json.JsonParseException;
import json.JsonWrapper;
import media.ChannelException;
import media.MediaChannel;
import castcore.RequestCallback;

public final class MediaControlRequest extends BaseCastRequest {
    public final int requestType;
    public final CastSessionManager sessionManager;
    public final JsonWrapper customData;

    public MediaControlRequest(CastSessionManager manager, int requestType) {
        super(manager, false);
        this.requestType = requestType;
        this.sessionManager = manager;
        this.customData = null;
    }

    @Override
    public final void sendRequest() throws ChannelException {
        int requestType = this.requestType;
        JsonWrapper customData = this.customData;
        CastSessionManager manager = this.sessionManager;
        // For example, requestType 2 produces {"requestId": n, "type": "PAUSE", "mediaSessionId":
        // m}.
        switch (requestType) {
            case 0:
                // An offset of -1 jumps to the previous queue item and 1 to the next one, using
                // the same shared callback.
                manager.channel.queueJump(getRequest(), -1, customData);
                return;
            case 1:
                manager.channel.queueJump(getRequest(), 1, customData);
                return;
            case 2: {
                MediaChannel channel = manager.channel;
                RequestCallback listener = getRequest();
                channel.getClass();
                JsonWrapper json = new JsonWrapper();
                // The id is taken before the JSON is built because the same number goes in the
                // message body and in the tracker registration below.
                long requestId = channel.nextRequestId();
                try {
                    json.putLong("requestId", requestId);
                    // JsonWrapper.putValue takes the value first and the key second.
                    json.putValue("PAUSE", "type");
                    json.putLong("mediaSessionId", channel.getMediaSessionId());
                    if (customData != null) {
                        json.putValue(customData, "customData");
                    }
                } catch (JsonParseException e) {
                }
                channel.sendMessage(requestId, json.toString());
                // The listener is registered under the id that was just sent, so the pause tracker
                // can link the reply to this request.
                channel.pauseTracker.start(requestId, listener);
                return;
            }
            case 3: {
                MediaChannel channel = manager.channel;
                RequestCallback listener = getRequest();
                channel.getClass();
                JsonWrapper json = new JsonWrapper();
                long requestId = channel.nextRequestId();
                try {
                    json.putLong("requestId", requestId);
                    json.putValue("STOP", "type");
                    json.putLong("mediaSessionId", channel.getMediaSessionId());
                    if (customData != null) {
                        json.putValue(customData, "customData");
                    }
                } catch (JsonParseException e) {
                }
                channel.sendMessage(requestId, json.toString());
                // STOP uses its own tracker, separate from the PAUSE and PLAY trackers.
                channel.stopTracker.start(requestId, listener);
                return;
            }
            // Any type other than 0 to 3, such as 4 or -1, ends up here and sends PLAY.
            default: {
                MediaChannel channel = manager.channel;
                RequestCallback listener = getRequest();
                channel.getClass();
                JsonWrapper json = new JsonWrapper();
                long requestId = channel.nextRequestId();
                try {
                    json.putLong("requestId", requestId);
                    json.putValue("PLAY", "type");
                    json.putLong("mediaSessionId", channel.getMediaSessionId());
                    if (customData != null) {
                        json.putValue(customData, "customData");
                    }
                } catch (JsonParseException e) {
                }
                channel.sendMessage(requestId, json.toString());
                channel.playTracker.start(requestId, listener);
                return;
            }
        }
    }
}
