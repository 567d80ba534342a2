/*
 * Robolectric tests that drive CastSessionManager against an in-process CastReceiverDevice on the
 * main looper. They check the JSON each request sends, the status code it finishes with, and the
 * effects on cached state, callbacks, the heartbeat and stored session state. Every test starts
 * from a fresh session opened in startSession. A request is sent as soon as it is executed, but
 * replies, timeouts and heartbeat ticks arrive only when the shadow looper is idled or its clock
 * is advanced. Where an assertion sits relative to idle or idleFor therefore decides whether it
 * sees the state before or after the reply.
 */
package app.cast.session;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import api.ApiResult;
import castdevice.CastReceiverDevice;
import queue.QueueItem;
import tasks.TaskResult;

@RunWith(RobolectricTestRunner.class)
public class CastSessionManagerTest {
    /**
     * Shadow of the main looper that the device and the manager both use; idle() runs only work
     * already due, while idleFor() also moves the fake clock forward so delayed replies and
     * timeouts can fire.
     */
    private final ShadowLooper looper = shadowOf(Looper.getMainLooper());
    private CastReceiverDevice device;
    private CastSessionManager manager;

    @Before
    public void startSession() throws Exception {
        device = new CastReceiverDevice("TV", Looper.getMainLooper());
        manager = new CastSessionManager(Looper.getMainLooper());
        // The start handshake leaves one message in device.received, which is why later checks
        // count from one and read requestIds relative to lastSent().
        manager.start(device, "CC1AD845");
        // Runs whatever start posted, so each test body begins from a settled session.
        looper.idle();
    }

    /**
     * Parses the newest message the device received; an empty list would throw, so this relies on
     * the start handshake having sent one.
     */
    private JSONObject lastSent() throws Exception {
        return new JSONObject(device.received.get(device.received.size() - 1));
    }

    /**
     * Status code of the finished result: 0 is success, and these tests expect 2100 when the
     * channel is down and 2103 after a timeout.
     */
    private static int code(BaseCastRequest request) {
        return ((ApiResult) request.getResult()).getStatus().statusCode;
    }

    /**
     * Executes a queue insert and idles so the device's reply completes the request before it is
     * returned.
     */
    private BaseCastRequest insert(QueueItem... items) {
        BaseCastRequest request = new QueueInsertRequest(manager, items);
        request.execute();
        looper.idle();
        return request;
    }

    @Test
    public void mediaControlsSendTheirMessageAndCompleteWithTheReply() throws Exception {
        insert(new QueueItem("a.mp4", "video/mp4", true, 0), new QueueItem("b.mp4", "video/mp4", true, 0));
        String[] expected = {"QUEUE_UPDATE -1", "QUEUE_UPDATE 1", "PAUSE", "STOP", "PLAY"};
        // Math.min(type, 4) picks the expected text: 1 gives index 1 "QUEUE_UPDATE 1", 0 gives
        // "QUEUE_UPDATE -1", 2 "PAUSE", 3 "STOP", and 7 is clamped to index 4, "PLAY"; optString
        // yields an empty jump for other messages, and trim() drops the trailing space.
        for (int type : new int[] {1, 0, 2, 3, 7}) {
            // Each control must take exactly the next requestId after the previous message and
            // carry the device's mediaSessionId.
            long id = lastSent().getLong("requestId");
            BaseCastRequest request = new MediaControlRequest(manager, type);
            request.execute();
            JSONObject sent = lastSent();
            assertEquals(expected[Math.min(type, 4)], (sent.getString("type") + " " + sent.optString("jump")).trim());
            assertEquals(id + 1, sent.getLong("requestId"));
            assertEquals(device.mediaSessionId, sent.getLong("mediaSessionId"));
            looper.idle();
            assertEquals(0, code(request));
        }
        // PLAY was the last control sent, so once its reply is processed the cached player state
        // reads PLAYING.
        assertEquals("PLAYING", manager.cachedState.playerState);
    }

    @Test
    public void queueInsertSendsItemsInOrderAndRefusesEmptyBeforeTakingAnId() throws Exception {
        // The checked insert follows an earlier one; its items must keep argument order, and the
        // test expects sequenceNumber 1.
        insert(new QueueItem("first.mp4", "video/mp4", true, 0));
        assertEquals(0, code(insert(new QueueItem("a.mp4", "video/mp4", true, 0), new QueueItem("b.mp4", "video/mp4", false, 5))));
        JSONObject sent = lastSent();
        assertEquals("a.mp4", sent.getJSONArray("items").getJSONObject(0).getJSONObject("media").getString("contentId"));
        assertEquals("b.mp4", sent.getJSONArray("items").getJSONObject(1).getJSONObject("media").getString("contentId"));
        assertEquals(1, sent.getInt("sequenceNumber"));
        // Both null and an empty array are refused; the final check shows that neither took a
        // requestId, because the next id is still one past the last message actually sent.
        for (QueueItem[] items : new QueueItem[][] {null, {}}) {
            assertThrows(IllegalArgumentException.class, () -> new QueueInsertRequest(manager, items).execute());
        }
        assertEquals(sent.getLong("requestId") + 1, manager.channel.nextRequestId());
    }

    @Test
    public void channelFailureTimeoutAndSecondResult() throws Exception {
        // With the device disconnected, the request fails at once with 2100, without any idling.
        device.disconnect();
        BaseCastRequest failed = new MediaControlRequest(manager, 2);
        failed.execute();
        assertEquals(2100, code(failed));

        // Starting again reconnects; the reply is held back 20 s, so after TIMEOUT_MS plus 1 s of
        // fake time the request has timed out with 2103.
        manager.start(device, "CC1AD845");
        device.replyDelayMs = 20000;
        BaseCastRequest late = new MediaControlRequest(manager, 4);
        late.execute();
        long id = lastSent().getLong("requestId");
        looper.idleFor(Duration.ofMillis(media.MediaChannel.TIMEOUT_MS + 1000));
        assertEquals(2103, code(late));
        // A further 15 s of clock time must not change the timed-out result, even if the delayed
        // reply comes in.
        looper.idleFor(Duration.ofSeconds(15));
        assertEquals(2103, code(late));

        // Completing the request by hand with its stored id is a second result; it is ignored and
        // logged, and the 2103 stays.
        late.getRequest().onStored(0, id, manager.channel.playTracker);
        assertEquals(2103, code(late));
        assertTrue(ShadowLog.getLogsForTag("CastSessionManager").stream()
                .anyMatch(log -> log.msg.equals("Result already set when calling onRequestCompleted")));
    }

    @Test
    public void callbacksHearSendsAndUpdates() throws Exception {
        // Records the callback order: onRequestSending runs before the message reaches the device,
        // when only the start message is there, and onUpdated runs only after the reply is
        // processed on idle.
        List<String> heard = new ArrayList<>();
        manager.callbacks.add(new SessionCallback() {
            public void onRequestSending() {
                heard.add("sending after " + device.received.size());
            }

            public void onUpdated() {
                heard.add("updated " + manager.cachedState.playerState);
            }
        });
        new MediaControlRequest(manager, 2).execute();
        assertEquals(2, device.received.size());
        looper.idle();
        assertEquals(List.of("sending after 1", "updated PAUSED"), heard);
    }

    @Test
    public void storingTakesTheReceiversStateOrTheCachedOneAndTimesOut() throws Exception {
        // The first store succeeds: the receiver's state, holding the one inserted item, becomes
        // sessionState.
        insert(new QueueItem("a.mp4", "video/mp4", true, 0));
        manager.storeSessionState();
        looper.idle();
        assertEquals(1, manager.sessionState.json.getJSONArray("items").length());
        // When the receiver fails the store, the manager falls back to the same cachedState
        // object, not a copy, and logs the fallback.
        device.failStore = true;
        manager.storeSessionState();
        looper.idle();
        assertSame(manager.cachedState, manager.sessionState);
        assertTrue(ShadowLog.getLogsForTag("CastSessionManager").stream()
                .anyMatch(log -> log.msg.equals("Fail to store SessionState from receiver, use cached one")));
        // A store whose reply comes too late still completes, without an exception, once the
        // timeout has passed.
        device.replyDelayMs = 20000;
        TaskResult late = manager.storeSessionState();
        looper.idleFor(Duration.ofMillis(media.MediaChannel.TIMEOUT_MS + 1000));
        assertTrue(late.isComplete() && late.getException() == null);
    }

    @Test
    public void heartbeatTicksEverySecondWithThePendingRequests() throws Exception {
        // With a 2500 ms reply delay the request id is still pending in the heartbeat at 1000 ms;
        // by 3000 ms the reply has arrived and the pending set is empty.
        device.replyDelayMs = 2500;
        new MediaControlRequest(manager, 3).execute();
        long id = lastSent().getLong("requestId");
        looper.idleFor(Duration.ofMillis(1000));
        assertTrue(manager.heartbeat.pendingRequests.contains(id));
        looper.idleFor(Duration.ofMillis(2000));
        assertTrue(manager.heartbeat.pendingRequests.isEmpty());
    }
}
