/*
 * Runs CastPlugin through one whole cast session and prints each message Dart receives, decoded.
 * Handlers are set for every CastFlutterApi channel, including onCastStateChanged. The plugin is
 * then attached, handed a RemoteMediaClient, fed statuses through its MediaControlChannel and
 * driven with updateProgress(), and the Robolectric clock moves between steps so progress reflects
 * elapsed time.
 */
package example;

import cast.pigeon.CastPlugin;
import cast.pigeon.MediaStatusMessage;
import cast.pigeon.PigeonCodec;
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
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

/** Plays the engine's, the Cast SDK's and Dart's parts around CastPlugin and prints what Dart receives. */
@RunWith(RobolectricTestRunner.class)
public class CastMessagesExample {
    @Test
    public void run() {
        // Dart's part: one handler per CastFlutterApi channel prints the decoded message and answers success ([]).
        BinaryMessenger messenger = new BinaryMessenger();
        for (String method : Arrays.asList("onStatusUpdated", "onAdBreakStatusUpdated", "onMediaError", "onMetadataUpdated",
                "onPreloadStatusUpdated", "onQueueStatusUpdated", "onSendingRemoteMediaRequest", "onProgressUpdated",
                "onAdBreakClipProgressUpdated", "onCastStateChanged")) {
            String name = "dev.flutter.pigeon.CastFlutterApi." + method;
            messenger.setMessageHandler(name, (ByteBuffer message, BinaryMessenger.BinaryReply reply) -> {
                // show() makes MediaStatusMessage values readable, since the decoded argument
                // lists hold them.
                System.out.println("Dart got " + name + " " + show(PigeonCodec.INSTANCE.decodeMessage(message)));
                reply.reply(PigeonCodec.INSTANCE.encodeMessage(new ArrayList<>()));
            });
        }
        // The engine's part: it attaches the plugin with its messenger.
        CastPlugin plugin = new CastPlugin();
        plugin.onAttachedToEngine(messenger);

        // The SDK's part: a session starts with a remote media client; its channel gets a status playing clip
        // "clip-2" of break "mid-roll", 4 s into the clip.
        MediaInfo info = new MediaInfo("big-buck-bunny", MediaInfo.STREAM_TYPE_BUFFERED, "video/mp4", null, 600000L, null,
                null, null, Arrays.asList(new AdBreakInfo("pre-roll", 10000L, 0L), new AdBreakInfo("mid-roll", 30000L, 300000L)),
                Arrays.asList(new AdBreakClipInfo("clip-1"), new AdBreakClipInfo("clip-2")), null, null, 0L, null, null, null, null);
        MediaControlChannel channel = new MediaControlChannel();
        RemoteMediaClient client = new RemoteMediaClient(channel);
        plugin.onSessionStarted(client);
        System.out.println("-- the receiver sends a status with an ad playing");
        // A status carrying an ad break status goes out on both onStatusUpdated and
        // onAdBreakStatusUpdated.
        channel.onStatus(new MediaStatus(info, 2, 1.0, true, new AdBreakStatus("mid-roll", "clip-2", 4000L)));

        System.out.println("-- the SDK reports the other events");
        client.onMediaError(new MediaError("ERROR", "LOAD_FAILED"));
        client.onMetadataUpdated();
        client.onPreloadStatusUpdated();
        client.onQueueStatusUpdated();
        client.onSendingRemoteMediaRequest();

        System.out.println("-- progress 1.5 s after the status, during the ad");
        ShadowSystemClock.advanceBy(Duration.ofMillis(1500));
        // The clip was at 4000 ms. By the rule the ad test checks, 1500 ms later at factor 1.0 the
        // ad-clip progress shows 4000 + 1500 × 1.0 = 5500. It also carries mid-roll's duration
        // 30000 and its start 300000.
        progress(client);

        System.out.println("-- the ad ends at 305 s; progress 2 s later");
        MediaStatus afterAd = new MediaStatus(info, 2, 1.0, false, null);
        afterAd.position = 305000L;
        // There is no ad break status now, so the next progress goes out as plain progress from
        // position 305000.
        channel.onStatus(afterAd);
        ShadowSystemClock.advanceBy(Duration.ofMillis(2000));
        progress(client);

        System.out.println("-- the session ends");
        plugin.onSessionEnded();
        // After the session ends, this status and this progress print nothing.
        channel.onStatus(afterAd);
        progress(client);

        System.out.println("-- the cast state changes to 4 (connected)");
        // A cast-state change needs no session; it goes out on onCastStateChanged even after the
        // session has ended.
        plugin.onCastStateChanged(4);
    }

    private static void progress(RemoteMediaClient client) {
        // Idling the main looper after updateProgress() lets any work posted there run before the
        // next step.
        client.updateProgress();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Recurses into lists, so a MediaStatusMessage nested in an argument list prints through
     * toList(). Other values print as they are.
     */
    private static Object show(Object value) {
        if (value instanceof MediaStatusMessage) {
            return "MediaStatusMessage" + ((MediaStatusMessage) value).toList();
        }
        if (value instanceof List) {
            List<Object> shown = new ArrayList<>();
            for (Object item : (List<?>) value) {
                shown.add(show(item));
            }
            return shown;
        }
        return value;
    }
}
