/*
 * Drives CastSessionManager against a CastReceiverDevice on the main looper and prints each
 * message the device received and each request's result. Every step runs the request, prints what
 * was sent, then idles the looper so replies and callbacks land before the status is read. It
 * covers a queue insert, each media control type, a reply delayed past heartbeat ticks, storing
 * session state with and without a receiver failure, and a request after disconnect.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import api.ApiResult;
import app.cast.session.BaseCastRequest;
import app.cast.session.CastSessionManager;
import app.cast.session.MediaControlRequest;
import app.cast.session.QueueInsertRequest;
import app.cast.session.SessionCallback;
import castdevice.CastReceiverDevice;
import queue.QueueItem;

/** Plays the host's part for a Cast session on the stand-in receiver and prints each message and result. */
@RunWith(RobolectricTestRunner.class)
public class CastSessionExample {
    private final ShadowLooper looper = shadowOf(Looper.getMainLooper());
    private CastReceiverDevice device;
    /**
     * Index of the next entry of device.received to print. It only grows, so each printSent() call
     * prints only what arrived since the last one.
     */
    private int printed;

    @Test
    public void run() throws Exception {
        device = new CastReceiverDevice("Living room TV", Looper.getMainLooper());
        CastSessionManager manager = new CastSessionManager(Looper.getMainLooper());
        manager.callbacks.add(new SessionCallback() {
            @Override
            public void onRequestSending() {
                System.out.println("  callback: onRequestSending");
            }

            @Override
            public void onUpdated() {
                System.out.println("  callback: onUpdated, player " + manager.cachedState.playerState);
            }
        });
        manager.start(device, "CC1AD845");
        System.out.println("session " + manager.sessionId + " on " + device.friendlyName);
        printSent();
        // Runs what start() posted to the looper before the first request is made.
        looper.idle();

        execute("QueueInsertRequest (2 items)", new QueueInsertRequest(manager, new QueueItem[] {
                new QueueItem("https://media.example/one.mp4", "video/mp4", true, 0),
                new QueueItem("https://media.example/two.mp4", "video/mp4", true, 0)}));
        // names is indexed by the request type, so the types can run out of order (1 first) and
        // each still keeps its label. The types must stay within 0 to 4.
        String[] names = {"0 queue previous", "1 queue next", "2 pause", "3 stop", "4 play"};
        for (int type : new int[] {1, 0, 2, 3, 4}) {
            execute("MediaControlRequest " + names[type], new MediaControlRequest(manager, type));
        }

        device.replyDelayMs = 1500;
        BaseCastRequest slow = new MediaControlRequest(manager, 2);
        execute("MediaControlRequest 2 pause, reply after 1500 ms", slow);
        // execute() idled only the tasks already due, so the 1500 ms reply is still pending. After
        // 1000 ms it is not yet due; after 2000 ms in all it is.
        looper.idleFor(Duration.ofMillis(1000));
        System.out.println("heartbeat tick: pending " + manager.heartbeat.pendingRequests);
        looper.idleFor(Duration.ofMillis(1000));
        System.out.println("heartbeat tick: pending " + manager.heartbeat.pendingRequests
                + ", status " + status(slow));

        device.replyDelayMs = 0;
        System.out.println("storeSessionState");
        manager.storeSessionState();
        printSent();
        looper.idle();
        System.out.println("  session state from the receiver: " + manager.sessionState);
        device.failStore = true;
        System.out.println("storeSessionState, the receiver fails it");
        manager.storeSessionState();
        printSent();
        looper.idle();
        System.out.println("  session state (the cached one): " + manager.sessionState);

        device.disconnect();
        execute("MediaControlRequest 4 play, receiver disconnected", new MediaControlRequest(manager, 4));
    }

    private void execute(String label, BaseCastRequest request) {
        System.out.println(label);
        request.execute();
        printSent();
        looper.idle();
        System.out.println("  result status: " + status(request));
    }

    private static String status(BaseCastRequest request) {
        ApiResult result = (ApiResult) request.getResult();
        // A null result means no reply has been handled yet.
        return result == null ? "pending" : String.valueOf(result.getStatus().statusCode);
    }

    private void printSent() {
        for (; printed < device.received.size(); printed++) {
            System.out.println("  sent: " + device.received.get(printed));
        }
    }
}
