package cast.pigeon;

import static org.junit.Assert.assertEquals;

import app.support.bridge.DispatchHolder;
import callbacks.ResultCallback;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CastStateChangedTest {
    private final p6.InProcessMessenger messenger = new p6.InProcessMessenger();
    private final List<Object> results = new ArrayList<>();
    private final ResultCallback callback = new ResultCallback() {
        public void success() { results.add("ok"); }
        public void error(Throwable error) { results.add(((ChannelReplyAdapter.FlutterError) error).code + ": " + error.getMessage()); }
    };

    @Test
    public void castStateGoesToDartAndDartsAnswerToTheCallback() {
        String name = "dev.flutter.pigeon.CastFlutterApi.onCastStateChanged";
        DispatchHolder holder = new DispatchHolder(3, messenger);
        holder.notifyCastStateChanged(4L, callback);
        messenger.setMessageHandler(name, (message, reply) -> {
            results.add(PigeonCodec.INSTANCE.decodeMessage(message));
            List<Object> answer = results.size() < 3 ? new ArrayList<>() : Arrays.asList("bad-state", "no such state", null);
            reply.reply(PigeonCodec.INSTANCE.encodeMessage(answer));
        });
        holder.notifyCastStateChanged(2L, callback);
        holder.notifyCastStateChanged(9L, callback);
        assertEquals(Arrays.asList("channel-error: Unable to establish connection on channel: \"" + name + "\".",
                Arrays.asList(2L), "ok", Arrays.asList(9L), "bad-state: no such state"), results);
    }
}
