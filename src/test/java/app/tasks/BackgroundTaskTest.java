/*
 * Tests BackgroundTask, a Runnable whose last constructor argument picks one of three jobs. The
 * first releases an AudioTrack and reports to an AudioSink listener. The second sends a method
 * call over a platform channel. The third fetches a JSON key map over HTTP while a waiter blocks
 * on a lock condition. The release job uses the static release executor and pending count in
 * AudioOutput, which each test sets before running; the other jobs report through a
 * ResultCompleter or a ValueHolder.
 */
package app.tasks;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.*;
import android.os.*;
import androidx.media3.exoplayer.audio.AudioSink;
import com.sun.net.httpserver.HttpServer;
import java.net.*;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.locks.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import audio.TrackInfo;
import bridge.*;
import channel.PlatformChannel;
import concurrent.ResultCompleter;
import io.flutter.plugin.common.BinaryMessenger;
import sync.CompletionSignal;
import util.ValueHolder;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTaskTest {
    /**
     * Records listener callbacks in order; they arrive through the main-looper handler given to
     * the task, so tests idle the looper before reading.
     */
    private final List<String> told = new ArrayList<>();
    private final AudioSink.Listener listener = new AudioSink.Listener() {
        public void onAudioTrackReleased(Object info) { told.add("released"); }
        public void onAudioTrackReleaseFailed(Object info) { told.add("failed"); }
    };

    private final CompletionSignal done = new CompletionSignal();
    private final ExecutorService executor = Executors.newSingleThreadExecutor(); // never started

    /**
     * Sets AudioOutput's static executor and pending-release count before every release, since
     * static fields would otherwise carry over between tests.
     */
    private Runnable release(AudioTrack track, int pending) {
        AudioOutput.releaseExecutor = executor;
        AudioOutput.pendingReleaseCount = pending;
        return new BackgroundTask(track, listener, new Handler(Looper.getMainLooper()), new TrackInfo(), done, 0);
    }

    /**
     * A real stream track whose flush can be made to throw, to drive the failure path of the
     * release job.
     */
    private static AudioTrack track(boolean failing) {
        return new AudioTrack(AudioManager.STREAM_MUSIC, 44100, AudioFormat.CHANNEL_OUT_STEREO,
                AudioFormat.ENCODING_PCM_16BIT, 4096, AudioTrack.MODE_STREAM) {
            @Override public void flush() {
                if (failing) throw new IllegalStateException("flush failed");
                super.flush();
            }
        };
    }

    @Test
    public void t1ReleasesTrackTellsListenerAndShutsExecutorAtZero() {
        AudioTrack track = track(false);
        // With one pending release, finishing it drops the count to zero, which shuts the executor
        // down and clears the static field.
        release(track, 1).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AudioTrack.STATE_UNINITIALIZED, track.getState());
        assertEquals(List.of("released"), told);
        assertEquals(0, done.getCount());
        assertTrue(executor.isShutdown());
        assertNull(AudioOutput.releaseExecutor);
    }

    @Test
    public void failingReleaseReportsModeOneAndStillCountsDown() {
        // The flush exception escapes run, yet the listener still hears of the failure, the signal
        // is still counted down, and the count only drops from 2 to 1, so the executor keeps
        // running.
        assertThrows(IllegalStateException.class, release(track(true), 2)::run);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("failed"), told);
        assertEquals(0, done.getCount());
        assertEquals(1, AudioOutput.pendingReleaseCount);
        assertFalse(executor.isShutdown());
    }

    @Test
    public void t2SendsSerializedOptionsAndCompletesOnAnswer() throws Exception {
        List<String> calls = new ArrayList<>();
        PlatformChannel channel = new PlatformChannel(new BinaryMessenger() {
            public void send(String name, ByteBuffer message, BinaryReply reply) {
                calls.add(name + " " + StandardCharsets.UTF_8.decode(message));
                // Every call is answered at once with a null result, which completes the matching
                // completer with null.
                reply.reply(ByteBuffer.wrap("{\"result\":null}".getBytes(StandardCharsets.UTF_8)));
            }
            public void setMessageHandler(String name, BinaryMessageHandler handler) { }
        }, "player");
        ResultCompleter<Void> first = new ResultCompleter<>(), second = new ResultCompleter<>();
        // The options are serialized into args as JSON; the second task has no options, so its
        // args are sent as null.
        new BackgroundTask(new ChannelOptions("main", Map.of("a", "b")), new StartOptions(false), channel, "configure", first, 1).run();
        new BackgroundTask(null, null, channel, "start", second, 1).run();
        assertNull(first.get(5, TimeUnit.SECONDS));
        assertNull(second.get(5, TimeUnit.SECONDS));
        assertEquals(List.of("player {\"method\":\"configure\",\"args\":{\"name\":\"main\",\"settings\":{\"a\":\"b\"}}}",
                "player {\"method\":\"start\",\"args\":null}"), calls);
    }

    private static String fetch(int status, String body, String earlier) throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/keys", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        ValueHolder<String> result = new ValueHolder<>();
        result.value = earlier;
        ReentrantLock lock = new ReentrantLock();
        Condition condition = lock.newCondition();
        // The lock is taken before the task's thread starts, so its signal cannot come before
        // await is waiting; await releases the lock while it waits.
        lock.lock();
        try {
            URL url = new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/keys");
            new Thread(new BackgroundTask(url, result, "k1", lock, condition, 2)).start();
            // await returns false on timeout, so this fails if the task never signals, including
            // on its error paths.
            assertTrue("waiter woken", condition.await(5, TimeUnit.SECONDS));
        } finally {
            lock.unlock();
            server.stop(0);
        }
        return result.value;
    }

    @Test
    public void t3KeepsKeyForKidOrEmptyWhenAbsent() throws Exception {
        assertEquals("key-one", fetch(200, "{\"k1\":\"key-one\"}", null));
        // A successful fetch without a k1 entry overwrites the earlier value with an empty string.
        assertEquals("", fetch(200, "{\"k2\":\"key-two\"}", "old"));
    }

    @Test
    public void failedFetchWakesWaiterAndKeepsEarlierValue() throws Exception {
        // A server error or an unparsable body leaves the earlier value in place but still wakes
        // the waiter.
        assertEquals("old", fetch(500, "oops", "old"));
        assertEquals("old", fetch(200, "not json", "old"));
    }
}
