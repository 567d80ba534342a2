// Stand-in for a Cast receiver device (the media player app a Cast sender talks to over the media channel).
package castdevice;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A receiver running one media session with a queue. Each media message gets a reply with the
 * same requestId (MEDIA_STATUS with the queue's sequence number, STORE_SESSION_RESPONSE with the
 * session state, or INVALID_REQUEST with a reason), delivered on the looper after replyDelayMs,
 * as network replies arrive.
 */
public class CastReceiverDevice {
    public static final String MEDIA_NAMESPACE = "urn:x-cast:com.google.cast.media";

    /** The connected sender's side of the channel. */
    public interface Listener {
        void onMessage(String message);
    }

    public final String friendlyName;
    public final Handler handler;
    /** Network latency of each reply. */
    public long replyDelayMs;
    /** Every message received, in order. */
    public final List<String> received = new ArrayList<>();
    public final List<JSONObject> queue = new ArrayList<>();
    public String appId;
    public long mediaSessionId;
    public String playerState = "IDLE";
    public int currentIndex;
    /** Changes with each queue change. */
    public int sequenceNumber;
    /** Set by the host to make STORE_SESSION fail. */
    public boolean failStore;
    private Listener sender;
    private int sessions;
    private int nextItemId = 1;

    public CastReceiverDevice(String friendlyName, Looper looper) {
        this.friendlyName = friendlyName;
        this.handler = new Handler(looper);
    }

    /** Starts appId with a new media session for this sender; returns the session id. */
    public synchronized String launch(String appId, Listener sender) {
        this.appId = appId;
        this.sender = sender;
        this.mediaSessionId = ++this.sessions;
        this.playerState = "IDLE";
        this.queue.clear();
        this.currentIndex = 0;
        return appId + "-session-" + this.sessions;
    }

    /** The sender lost its connection (device off or out of network). */
    public synchronized void disconnect() {
        this.sender = null;
    }

    public void send(String namespace, String message) throws IOException {
        Listener to;
        String reply;
        synchronized (this) {
            if (this.sender == null) {
                throw new IOException("Not connected to " + this.friendlyName);
            }
            to = this.sender;
            this.received.add(message);
            try {
                reply = MEDIA_NAMESPACE.equals(namespace) ? answer(new JSONObject(message)).toString() : null;
            } catch (JSONException e) {
                reply = null;
            }
        }
        if (reply != null) {
            final String out = reply;
            this.handler.postDelayed(() -> to.onMessage(out), this.replyDelayMs);
        }
    }

    private JSONObject answer(JSONObject in) throws JSONException {
        long requestId = in.optLong("requestId");
        String type = in.optString("type");
        if (!"GET_STATUS".equals(type) && in.optLong("mediaSessionId") != this.mediaSessionId) {
            return invalid(requestId, "INVALID_MEDIA_SESSION_ID");
        }
        switch (type) {
            case "GET_STATUS":
                break;
            case "PAUSE":
                this.playerState = "PAUSED";
                break;
            case "PLAY":
                this.playerState = "PLAYING";
                break;
            case "STOP":
                this.playerState = "IDLE";
                break;
            case "STORE_SESSION":
                if (this.failStore) {
                    return invalid(requestId, "STORE_SESSION_FAILED");
                }
                return new JSONObject().put("type", "STORE_SESSION_RESPONSE").put("requestId", requestId)
                        .put("sessionState", status());
            case "QUEUE_INSERT": {
                JSONArray items = in.getJSONArray("items");
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = new JSONObject(items.getJSONObject(i).toString());
                    item.put("itemId", this.nextItemId++);
                    this.queue.add(item);
                }
                this.sequenceNumber++;
                break;
            }
            case "QUEUE_UPDATE": {
                int index = this.currentIndex + in.optInt("jump");
                if (index < 0 || index >= this.queue.size()) {
                    return invalid(requestId, "INVALID_PARAMS");
                }
                this.currentIndex = index;
                this.sequenceNumber++;
                break;
            }
            default:
                return invalid(requestId, "INVALID_COMMAND");
        }
        return new JSONObject().put("type", "MEDIA_STATUS").put("requestId", requestId)
                .put("sequenceNumber", this.sequenceNumber).put("status", new JSONArray().put(status()));
    }

    /** The media session's current state. */
    private JSONObject status() throws JSONException {
        JSONObject status = new JSONObject()
                .put("mediaSessionId", this.mediaSessionId)
                .put("playerState", this.playerState)
                .put("items", new JSONArray(this.queue));
        if (!this.queue.isEmpty()) {
            status.put("currentItemId", this.queue.get(this.currentIndex).getInt("itemId"));
        }
        return status;
    }

    private static JSONObject invalid(long requestId, String reason) throws JSONException {
        return new JSONObject().put("type", "INVALID_REQUEST").put("requestId", requestId).put("reason", reason);
    }
}
