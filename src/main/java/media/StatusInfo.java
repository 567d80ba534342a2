/*
 * Wraps one receiver status object, reading its media session id (0 when absent) and player state
 * (UNKNOWN when absent) and keeping the raw JSON.
 */
package media;

import org.json.JSONObject;

/** One media status update from the receiver (an entry of a MEDIA_STATUS message). */
public class StatusInfo {
    public final long mediaSessionId;
    public final String playerState;
    public final JSONObject json;

    public StatusInfo(JSONObject json) {
        this.json = json;
        this.mediaSessionId = json.optLong("mediaSessionId");
        this.playerState = json.optString("playerState", "UNKNOWN");
    }

    @Override
    public String toString() {
        // Returns the receiver's JSON unchanged as text.
        return this.json.toString();
    }
}
