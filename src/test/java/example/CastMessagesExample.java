package example;

import B3.a_2;
import B3.b_2;
import B3.c_2;
import B3.q_2;
import app.support.bridge.DispatchHolder;
import bridge.FlutterApiHolder;
import callbacks.ResultCallback;
import cast.pigeon.CastPlugin;
import cast.pigeon.MediaStatusMessage;
import cast.pigeon.PigeonCodec;
import cast.pigeon.RemoteMediaCallbacks;
import com.google.android.gms.cast.MediaError;
import com.google.android.gms.cast.MediaInfo;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

/** Plays the Cast SDK's and Dart's parts around RemoteMediaCallbacks and DispatchHolder.notifyCastStateChanged. */
@RunWith(RobolectricTestRunner.class)
public class CastMessagesExample {
    @Test
    public void run() {
        // Dart's part: one handler per CastFlutterApi channel prints the decoded message and answers success ([]).
        p6.InProcessMessenger messenger = new p6.InProcessMessenger();
        for (String method : Arrays.asList("onStatusUpdated", "onAdBreakStatusUpdated", "onMediaError", "onMetadataUpdated",
                "onPreloadStatusUpdated", "onQueueStatusUpdated", "onSendingRemoteMediaRequest", "onProgressUpdated",
                "onAdBreakClipProgressUpdated", "onCastStateChanged")) {
            String name = "dev.flutter.pigeon.CastFlutterApi." + method;
            messenger.setMessageHandler(name, (message, reply) -> {
                System.out.println("Dart got " + name + " " + show(PigeonCodec.INSTANCE.decodeMessage(message)));
                reply.reply(PigeonCodec.INSTANCE.encodeMessage(new ArrayList<>()));
            });
        }
        CastPlugin plugin = new CastPlugin();
        plugin.api = new FlutterApiHolder(messenger);
        RemoteMediaCallbacks callbacks = new RemoteMediaCallbacks(plugin);

        System.out.println("-- sendProgress(12000, 600000) before a session");
        callbacks.sendProgress(12000L, 600000L);

        // The SDK's part: a remote media client whose channel holds a status playing clip "clip-2" of break "mid-roll".
        MediaInfo info = new MediaInfo("big-buck-bunny", MediaInfo.STREAM_TYPE_BUFFERED, "video/mp4", null, 600000L, null,
                null, null, Arrays.asList(new a_2("pre-roll", 10000L, 0L), new a_2("mid-roll", 30000L, 300000L)),
                Arrays.asList(new b_2("clip-1"), new b_2("clip-2")), null, null, 0L, null, null, null, null);
        G3.m_2 channel = new G3.m_2();
        plugin.sessionManager = new D3.h_2(channel);
        channel.onStatus(new q_2(info, 2, 1.0, true, new c_2("mid-roll", "clip-2", 4000L)));

        System.out.println("-- the SDK calls every callback");
        callbacks.g();
        callbacks.a();
        callbacks.b(new MediaError("ERROR", "LOAD_FAILED"));
        callbacks.c();
        callbacks.d();
        callbacks.e();
        callbacks.f();

        System.out.println("-- sendProgress 1.5 s after the status, during the ad");
        ShadowSystemClock.advanceBy(Duration.ofMillis(1500));
        callbacks.sendProgress(300000L, 600000L);

        System.out.println("-- sendProgress after the ad");
        channel.onStatus(new q_2(info, 2, 1.0, false, null));
        callbacks.sendProgress(305000L, 600000L);

        System.out.println("-- notifyCastStateChanged(4)");
        new DispatchHolder(3, messenger).notifyCastStateChanged(4L, new ResultCallback() {
            public void success() { System.out.println("callback: success"); }
            public void error(Throwable error) { System.out.println("callback: error " + error.getMessage()); }
        });
    }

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
