/*
 * Checks how CastPlugin relays a RemoteMediaClient's events to Dart. Every CastFlutterApi channel
 * gets a handler that answers success after storing two things by method: the decoded message in
 * sent and its bytes as spaced hex in bytes. Statuses go in through the MediaControlChannel.
 * Progress goes out after updateProgress() and an idle main looper, as plain progress or as
 * ad-clip progress depending on the ad break status that status() builds.
 */
package cast.pigeon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.google.android.gms.cast.AdBreakClipInfo;
import com.google.android.gms.cast.AdBreakInfo;
import com.google.android.gms.cast.AdBreakStatus;
import com.google.android.gms.cast.MediaError;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.internal.MediaControlChannel;
import io.flutter.plugin.common.BinaryMessenger;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class RemoteMediaCallbacksTest {
    private final BinaryMessenger messenger = new BinaryMessenger();
    private final Map<String, Object> sent = new HashMap<>();
    private final Map<String, String> bytes = new HashMap<>();
    private final CastPlugin plugin = new CastPlugin();
    private final MediaControlChannel channel = new MediaControlChannel();
    private final RemoteMediaClient client = new RemoteMediaClient(channel);

    @Before
    public void attach() {
        for (String method : Arrays.asList("onStatusUpdated", "onAdBreakStatusUpdated", "onMediaError", "onMetadataUpdated",
                "onPreloadStatusUpdated", "onQueueStatusUpdated", "onSendingRemoteMediaRequest", "onProgressUpdated",
                "onAdBreakClipProgressUpdated")) {
            messenger.setMessageHandler("dev.flutter.pigeon.CastFlutterApi." + method,
                    (ByteBuffer message, BinaryMessenger.BinaryReply reply) -> {
                if (message != null) {
                    byte[] raw = new byte[message.remaining()];
                    // duplicate() reads the bytes without moving the buffer's position, so
                    // decodeMessage below still sees the whole message.
                    message.duplicate().get(raw);
                    bytes.put(method, HexFormat.ofDelimiter(" ").formatHex(raw));
                }
                sent.put(method, PigeonCodec.INSTANCE.decodeMessage(message));
                reply.reply(PigeonCodec.INSTANCE.encodeMessage(new ArrayList<>()));
            });
        }
        plugin.onAttachedToEngine(messenger);
        plugin.onSessionStarted(client);
    }

    /**
     * Builds a 60000 ms item with two breaks: b0 (5000 ms, starting at 0) and b1 (breakDurationMs,
     * starting at 30000). Only clip c1 is known. The status carries the factor 2.0 and puts the ad
     * 1000 ms into clipId of breakId.
     */
    private void status(String breakId, String clipId, long breakDurationMs, int playerState) {
        MediaInfo info = new MediaInfo("movie", 1, "video/mp4", null, 60000L, null, null, null,
                Arrays.asList(new AdBreakInfo("b0", 5000L, 0L), new AdBreakInfo("b1", breakDurationMs, 30000L)),
                Arrays.asList(new AdBreakClipInfo("c1")), null, null, 0L, null, null, null, null);
        channel.onStatus(new MediaStatus(info, playerState, 2.0, true, new AdBreakStatus(breakId, clipId, 1000L)));
    }

    private void progress() {
        client.updateProgress();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aStatusReachesDartAndAfterTheSessionProgressIsPlain() {
        status("b1", "c1", 15000L, 3);
        for (String method : Arrays.asList("onStatusUpdated", "onAdBreakStatusUpdated")) {
            // Both channels carry the same MediaStatusMessage. Its list is the player state, the
            // 2.0 and true from the status, then content id, break id and clip id.
            MediaStatusMessage message = (MediaStatusMessage) ((List<?>) sent.get(method)).get(0);
            assertEquals(Arrays.asList(3L, 2.0, true, "movie", "b1", "c1"), message.toList());
        }
        MediaStatus status = new MediaStatus(new MediaInfo("movie", 1, "video/mp4", null, 98765L, null, null, null, null, null,
                null, null, 0L, null, null, null, null), 3, 1.0, false, null);
        status.position = 4321L;
        channel.onStatus(status);
        client.updateProgress();
        // Ending the session after updateProgress() but before the looper runs still lets that
        // progress out, as the recorded bytes show.
        plugin.onSessionEnded();
        shadowOf(Looper.getMainLooper()).idle();
        // Pins the exact encoded bytes of that plain progress message.
        assertEquals("0c 02 04 e1 10 00 00 00 00 00 00 04 cd 81 01 00 00 00 00 00", bytes.get("onProgressUpdated"));
        sent.clear();
        // Once the session has ended, a status, a metadata event and progress send nothing at all.
        channel.onStatus(status);
        client.onMetadataUpdated();
        progress();
        assertTrue(sent.isEmpty());
    }

    @Test
    public void eventsGoOutOnTheirChannels() {
        client.onMediaError(new MediaError("ERROR", "LOAD_FAILED"));
        client.onMetadataUpdated();
        client.onPreloadStatusUpdated();
        client.onQueueStatusUpdated();
        client.onSendingRemoteMediaRequest();
        // sent is keyed by method, so five entries mean each event went out on its own channel.
        assertEquals(5, sent.size());
        assertTrue(sent.containsKey("onMediaError") && sent.containsKey("onSendingRemoteMediaRequest"));
    }

    @Test
    public void progressDuringAnAdIsTheClipProgress() {
        status("b1", "c1", 15000L, 2);
        ShadowSystemClock.advanceBy(Duration.ofMillis(500));
        progress();
        // The status put the clip at 1000 ms, so 500 ms later it is at 1000 + 500 × 2.0 = 2000.
        // The list is clip id, break id, clip position, b1's duration 15000 and b1's start 30000.
        assertEquals(Arrays.asList("c1", "b1", 2000L, 15000L, 30000L), sent.get("onAdBreakClipProgressUpdated"));
        // not playing: the position stays where the status put it; an unknown clip id gives ""
        status("b1", "c9", 15000L, 3);
        progress();
        assertEquals(Arrays.asList("", "b1", 1000L, 15000L, 30000L), sent.get("onAdBreakClipProgressUpdated"));
        // While an ad break status is present, progress goes out only as ad-clip progress.
        assertTrue(!sent.containsKey("onProgressUpdated"));
    }

    @Test
    public void progressWithoutAnAdIsPlainProgress() {
        MediaStatus status = new MediaStatus(null, 2, 1.0, false, null);
        status.position = 8L;
        channel.onStatus(status);
        progress();
        // With no media info, the message is the position 8 followed by 0.
        assertEquals(Arrays.asList(8L, 0L), sent.get("onProgressUpdated"));
    }

    @Test
    public void adProgressNeedsAKnownBreakWithADuration() {
        status("b7", "c1", 15000L, 2);
        // Clearing drops the status messages so only progress output is checked. The unknown break
        // b7 sends none.
        sent.clear();
        progress();
        // A known break whose duration is 0 sends no ad progress either.
        status("b1", "c1", 0L, 2);
        sent.clear();
        progress();
        assertTrue(sent.isEmpty());
    }

    @Test
    public void adMapsKeepEveryValueIntegerOrLong() {
        Map<String, Object> map = new HashMap<>();
        for (String key : Arrays.asList("id", "title", "contentId", "contentUrl", "clickThroughUrl", "imageUrl", "mimeType")) {
            map.put(key, key + "-value");
        }
        // The round trip turns the Integer 30000 into 30000L and keeps the Long 5000L, so every
        // number comes back as a Long.
        map.put("durationMs", 30000);
        map.put("whenSkippableMs", 5000L);
        Map<String, Object> expected = new HashMap<>(map);
        expected.put("durationMs", 30000L);
        assertEquals(expected, AdMedia.fromMap(map).toMap());
        map.put("adBreakId", "b1");
        map.put("adBreakClipId", "c1");
        // AdBreakClip.fromMap reads the same map plus the break and clip ids, and widens the
        // Integer 5000 to 5000L.
        map.put("whenSkippableMs", 5000);
        AdBreakClip clip = AdBreakClip.fromMap(map);
        assertEquals(Arrays.asList("b1", "c1", 5000L), Arrays.asList(clip.adBreakId, clip.adBreakClipId, clip.whenSkippableMs));
    }
}
