/*
 * Sends a QUEUE_INSERT message that adds the given queue items to the media channel's queue.
 * sendRequest checks the items first and then builds the message. Optional fields are written only
 * when they hold a set value. The reply callback is then registered with the channel's
 * queue-insert tracker under the new request id.
 */
package app.cast.session;

import dispatch.DispatchCallback;
import json.JsonList;
import json.JsonParseException;
import json.JsonWrapper;
import media.ChannelException;
import media.MediaChannel;
import castcore.RequestCallback;
import queue.QueueItem;

public final class QueueInsertRequest extends BaseCastRequest {
    public final CastSessionManager sessionManager;
    public final int insertBefore;
    public final QueueItem[] itemsToInsert;
    public final JsonWrapper customData;

    public QueueInsertRequest(CastSessionManager manager, QueueItem[] items) {
        super(manager, false);
        this.sessionManager = manager;
        this.itemsToInsert = items;
        this.insertBefore = 0;
        this.customData = null;
    }

    @Override
    public final void sendRequest() throws ChannelException {
        MediaChannel channel = this.sessionManager.channel;
        RequestCallback listener = getRequest();
        channel.getClass();
        QueueItem[] items = this.itemsToInsert;
        // The check runs before a request id is taken. Because execute() catches only
        // ChannelException, this exception reaches the caller of execute().
        if (items == null || items.length == 0) {
            throw new IllegalArgumentException("itemsToInsert must not be null or empty.");
        }
        JsonWrapper json = new JsonWrapper();
        long requestId = channel.nextRequestId();
        try {
            json.putLong("requestId", requestId);
            json.putValue("QUEUE_INSERT", "type");
            json.putLong("mediaSessionId", channel.getMediaSessionId());
            JsonList itemsJson = new JsonList();
            // Item i of the array goes to index i of the JSON list, so insertion order matches
            // array order.
            for (int i = 0; i < items.length; i++) {
                itemsJson.put(i, items[i].toJson());
            }
            json.putValue(itemsJson, "items");
            int insertBefore = this.insertBefore;
            // A value of 0 counts as unset, and no insertBefore key is written.
            if (insertBefore != 0) {
                json.putInt(insertBefore, "insertBefore");
            }
            JsonWrapper customData = this.customData;
            if (customData != null) {
                json.putValue(customData, "customData");
            }
            int sequenceNumber = channel.sequenceNumber;
            // A value of -1 means the channel has no sequence number, and then the key is left
            // out.
            if (sequenceNumber != -1) {
                json.putInt(sequenceNumber, "sequenceNumber");
            }
        } catch (JsonParseException e) {
        }
        channel.sendMessage(requestId, json.toString());
        // Unlike MediaControlRequest, the listener is wrapped in a DispatchCallback with code 17
        // before it is registered.
        DispatchCallback callback = new DispatchCallback(channel, listener, 17);
        channel.queueInsertTracker.start(requestId, callback);
    }
}
