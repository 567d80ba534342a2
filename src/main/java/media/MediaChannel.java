/*
 * Builds Cast media-namespace JSON requests with rising request ids, sends them through the
 * current Transport, and starts the matching TrackedRequest only after the send succeeds. Replies
 * come back through onMessageReceived, which maps the type to a status code, records the sequence
 * number and media session id, feeds any status to statusListener and resolves a pending store
 * request. It then offers the reply to each tracker in turn until one claims it. mediaSessionId is
 * 0 until the first MEDIA_STATUS, so requests sent before then carry 0.
 */
package media;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import castcore.RequestCallback;
import castcore.SessionStoreRequest;
import castcore.TrackedRequest;
import json.JsonParseException;
import json.JsonWrapper;
import tasks.SuccessListener;

/**
 * The Cast media channel: sends JSON media messages to the receiver and routes each reply to the
 * tracker holding its requestId, after passing any media status on to statusListener.
 */
public class MediaChannel {
    public static final String NAMESPACE = "urn:x-cast:com.google.cast.media";
    /**
     * Ten seconds, given to every tracker.
     */
    public static final long TIMEOUT_MS = 10000;

    /** Carries messages to the connected receiver. */
    public interface Transport {
        void send(String namespace, String message) throws IOException;
    }

    public final TrackedRequest pauseTracker = new TrackedRequest(TIMEOUT_MS);
    public final TrackedRequest stopTracker = new TrackedRequest(TIMEOUT_MS);
    public final TrackedRequest playTracker = new TrackedRequest(TIMEOUT_MS);
    public final TrackedRequest queueInsertTracker = new TrackedRequest(TIMEOUT_MS);
    public final TrackedRequest queueUpdateTracker = new TrackedRequest(TIMEOUT_MS);
    public final TrackedRequest storeTracker = new TrackedRequest(TIMEOUT_MS);
    /** The receiver's queue sequence number from its last message that carried one; -1 means none. */
    public int sequenceNumber = -1;
    public volatile Transport transport;
    public SuccessListener statusListener;
    /**
     * Guarded by nextRequestId's lock; ids start at 1 and rise by one per request across all
     * message types.
     */
    private long lastRequestId;
    /**
     * volatile so a value set while handling a reply is seen by requests built on other threads.
     */
    private volatile long mediaSessionId;
    private SessionStoreRequest storeRequest;

    public synchronized long nextRequestId() {
        return ++this.lastRequestId;
    }

    public long getMediaSessionId() {
        return this.mediaSessionId;
    }

    /**
     * The order matters because onMessageReceived stops at the first tracker that accepts a reply.
     */
    public List<TrackedRequest> trackers() {
        return Arrays.asList(this.pauseTracker, this.stopTracker, this.playTracker, this.queueInsertTracker,
                this.queueUpdateTracker, this.storeTracker);
    }

    public void sendMessage(long requestId, String message) throws ChannelException {
        // Read once into a local, so the null check and the send use the same transport even if
        // the field changes meanwhile.
        Transport transport = this.transport;
        try {
            if (transport == null) {
                throw new IOException("No receiver connected");
            }
            transport.send(NAMESPACE, message);
        } catch (IOException e) {
            // A missing transport and a failed send both surface as ChannelException naming the
            // request id.
            throw new ChannelException("Request " + requestId + " not sent", e);
        }
    }

    /** Sends QUEUE_UPDATE with the jump and tracks its reply. */
    public void queueJump(RequestCallback listener, int jump, JsonWrapper customData) throws ChannelException {
        long requestId = nextRequestId();
        JsonWrapper json = new JsonWrapper();
        try {
            // None of these puts has a null key or a Double value, so putValue's checks don't
            // throw here; a null customData leaves that key out.
            json.putLong("requestId", requestId);
            json.putValue("QUEUE_UPDATE", "type");
            json.putLong("mediaSessionId", this.mediaSessionId);
            json.putInt(jump, "jump");
            json.putValue(customData, "customData");
            // The sequence number is sent only once a receiver message has supplied one.
            if (this.sequenceNumber != -1) {
                json.putInt(this.sequenceNumber, "sequenceNumber");
            }
        } catch (JsonParseException e) {
        }
        // The tracker starts only after a successful send; if sending throws, nothing waits for a
        // reply.
        sendMessage(requestId, json.toString());
        this.queueUpdateTracker.start(requestId, listener);
    }

    /** Asks the receiver for its media status; the reply sets mediaSessionId. */
    public void requestStatus() throws ChannelException {
        long requestId = nextRequestId();
        // Not tracked: the reply is handled only through the status path in onMessageReceived.
        sendMessage(requestId, "{\"type\":\"GET_STATUS\",\"requestId\":" + requestId + "}");
    }

    /** Sends STORE_SESSION and tracks its reply; the session state the reply carries completes the request. */
    public void storeSession(SessionStoreRequest request, RequestCallback listener) throws ChannelException {
        long requestId = nextRequestId();
        sendMessage(requestId, "{\"type\":\"STORE_SESSION\",\"requestId\":" + requestId + ",\"mediaSessionId\":"
                + this.mediaSessionId + "}");
        // Kept so the reply's sessionState can complete this request; a later storeSession
        // replaces it.
        this.storeRequest = request;
        this.storeTracker.start(requestId, listener);
    }

    /**
     * A message from the receiver: MEDIA_STATUS and STORE_SESSION_RESPONSE succeed (0), INVALID_REQUEST fails
     * with 2001, others with 2100.
     */
    public void onMessageReceived(String message) {
        JSONObject json;
        try {
            // Unparseable messages are dropped without touching any state.
            json = new JSONObject(message);
        } catch (JSONException e) {
            return;
        }
        String type = json.optString("type");
        // E.g. {"type":"INVALID_REQUEST","requestId":7} gives 2001 and a type such as LOAD_FAILED
        // gives 2100; a missing type reads as the empty string and so gives 2100.
        int statusCode = "MEDIA_STATUS".equals(type) || "STORE_SESSION_RESPONSE".equals(type) ? 0
                : "INVALID_REQUEST".equals(type) ? 2001 : 2100;
        // Taken from every message, failures included; when absent the previous value is kept.
        this.sequenceNumber = json.optInt("sequenceNumber", this.sequenceNumber);
        JSONArray statuses = json.optJSONArray("status");
        // Only the first status entry is used; its mediaSessionId replaces the stored one, and is
        // 0 if the entry has none.
        if (statusCode == 0 && statuses != null && statuses.length() > 0) {
            StatusInfo status = new StatusInfo(statuses.optJSONObject(0));
            this.mediaSessionId = status.mediaSessionId;
            if (this.statusListener != null) {
                this.statusListener.handleState(status);
            }
        }
        // Without a requestId, -1 is what gets compared and offered to the trackers.
        long requestId = json.optLong("requestId", -1);
        JSONObject sessionState = json.optJSONObject("sessionState");
        // The sessionState completes the store request only when this reply carries the request id
        // storeTracker is waiting on.
        if (statusCode == 0 && sessionState != null && requestId == this.storeTracker.pendingId()) {
            this.storeRequest.completion.setResult(new StatusInfo(sessionState));
        }
        // Trackers are tried in trackers() order and the loop stops at the first whose complete
        // returns true, so one reply resolves at most one tracker.
        for (TrackedRequest tracker : trackers()) {
            if (tracker.complete(requestId, statusCode)) {
                return;
            }
        }
    }
}
