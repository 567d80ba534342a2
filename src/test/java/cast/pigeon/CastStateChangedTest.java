/*
 * Checks that CastPlugin sends cast-state changes to Dart and logs failed deliveries under the
 * AndroidCastPlugin tag. The results list gathers log lines and decoded messages in the order they
 * happen, so the expected list also fixes the order of events.
 */
package cast.pigeon;

import static org.junit.Assert.assertEquals;

import io.flutter.plugin.common.BinaryMessenger;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CastStateChangedTest {
    private final BinaryMessenger messenger = new BinaryMessenger();
    private final List<Object> results = new ArrayList<>();

    private void logged() {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AndroidCastPlugin")) {
            // Every entry under the tag is read together with its throwable, and the text joins
            // the log message with the throwable's message.
            results.add(item.msg + ": " + item.throwable.getMessage());
        }
        // Clearing the log lets each call collect only what was logged since the previous call.
        ShadowLog.clear();
    }

    @Test
    public void castStateGoesToDartAndDartsErrorsAreLogged() {
        String name = "dev.flutter.pigeon.CastFlutterApi.onCastStateChanged";
        CastPlugin plugin = new CastPlugin();
        // Before the plugin is attached, a change leaves no log entry, so only state 4's
        // connection error is expected.
        plugin.onCastStateChanged(1);
        plugin.onAttachedToEngine(messenger);
        plugin.onCastStateChanged(4);
        logged();
        messenger.setMessageHandler(name, (ByteBuffer message, BinaryMessenger.BinaryReply reply) -> {
            results.add(PigeonCodec.INSTANCE.decodeMessage(message));
            // When state 2 arrives, results holds two entries, so Dart answers success. State 9
            // makes three, so Dart answers an error, and its message "no such state" is logged.
            List<Object> answer = results.size() < 3 ? new ArrayList<>() : Arrays.asList("bad-state", "no such state", null);
            reply.reply(PigeonCodec.INSTANCE.encodeMessage(answer));
        });
        plugin.onCastStateChanged(2);
        logged();
        plugin.onCastStateChanged(9);
        logged();
        assertEquals(Arrays.asList("onCastStateChanged not delivered to Dart: Unable to establish connection on channel: \"" + name + "\".",
                Arrays.asList(2L), Arrays.asList(9L), "onCastStateChanged not delivered to Dart: no such state"), results);
    }
}
