/*
 * Runs one Cast media session on a Handler bound to the given Looper. start launches the receiver
 * app, routes the device's messages into the MediaChannel and the channel's output to the device,
 * requests status, and posts the heartbeat once. onTimerTick expires overdue TrackedRequests.
 * Every channel send here happens under lock. Incoming statuses reach listener, which by default
 * caches them in cachedState and notifies the callbacks. storeSessionState fills sessionState from
 * the receiver's reply, or from that cache when the request fails.
 */
package app.cast.session;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import app.support.bridge.DispatchHolder;
import castcore.Logger;
import castcore.SessionStoreRequest;
import castcore.TrackedRequest;
import castdevice.CastReceiverDevice;
import media.ChannelException;
import media.MediaChannel;
import media.StatusInfo;
import tasks.TaskResult;

/**
 * Owns one Cast media session: the media channel and its send lock, the session callbacks, the
 * status listener and the 1-second heartbeat that times out unanswered requests.
 */
public class CastSessionManager {
    public static final Logger LOG = new Logger("CastSessionManager");

    /** Told each media status the receiver sends. */
    public interface StatusListener {
        void onStatus(StatusInfo status);
    }

    /** Listeners of a type with no instances; it stays empty. */
    public final List<Object> listeners = Collections.emptyList();
    /**
     * Copy-on-write, so adding or removing a callback while a notification is iterating the list
     * neither throws nor needs the lock.
     */
    public final CopyOnWriteArrayList<SessionCallback> callbacks = new CopyOnWriteArrayList<>();
    /**
     * Every send on channel in this class is made while holding this lock; new sends should hold
     * it too.
     */
    public final Object lock = new Object();
    public final MediaChannel channel = new MediaChannel();
    public final Handler handler;
    public final HeartbeatScheduler heartbeat;
    /** By default caches the status and notifies the callbacks. */
    public StatusListener listener = this::onSessionStatus;
    /**
     * Written by the default status listener and copied by useCachedState; volatile makes the
     * latest status visible across threads without taking the lock.
     */
    public volatile StatusInfo cachedState;
    public StatusInfo sessionState;
    /**
     * Whatever device.launch returned for the most recent start; null before start has run.
     */
    public String sessionId;

    public CastSessionManager(Looper looper) {
        this.handler = new Handler(looper);
        this.heartbeat = new HeartbeatScheduler(this);
        // Kind 15 hands each status on to this.listener.
        this.channel.statusListener = new DispatchHolder(15, this);
    }

    /** Launches appId on the receiver, connects the media channel, asks for the status and starts the heartbeat. */
    public void start(CastReceiverDevice device, String appId) throws ChannelException {
        // If launch throws, nothing below runs: no transport is set, no status request goes out
        // and the heartbeat stays off.
        this.sessionId = device.launch(appId, this.channel::onMessageReceived);
        // Outgoing channel messages go straight to device.send; this is set before requestStatus,
        // so the first request has somewhere to go.
        this.channel.transport = device::send;
        synchronized (this.lock) {
            this.channel.requestStatus();
        }
        // Checked and set here, so a repeated start while the heartbeat is running does not post a
        // duplicate timer task.
        if (!this.heartbeat.running) {
            this.heartbeat.running = true;
            // The first tick fires intervalMs later, on the looper passed to the constructor.
            this.handler.postDelayed(this.heartbeat.timerTask, this.heartbeat.intervalMs);
        }
    }

    /** Times out overdue requests and leaves the ids still pending in pendingRequests. */
    public void onTimerTick(Set<Long> pendingRequests) {
        // elapsedRealtime is monotonic and keeps counting through deep sleep, the same clock
        // TrackedRequest stamps startedAt with, so the timeout arithmetic compares like with like.
        long now = SystemClock.elapsedRealtime();
        // The caller's set is reused as output; clearing it first means it ends up holding only
        // the ids still pending after this tick.
        pendingRequests.clear();
        for (TrackedRequest tracker : this.channel.trackers()) {
            // Timeouts are checked before the id is read, so a request that just expired reports
            // -1 and is left out. Example: timeoutMs 10000, started at 5000, now 15000 expires it.
            tracker.checkTimeout(now);
            long id = tracker.pendingId();
            if (id != -1) {
                pendingRequests.add(id);
            }
        }
    }

    /**
     * Asks the receiver to store its session state. Its answer becomes sessionState; a failed answer falls
     * back to the cached state (SessionStateReceiver), and no answer times out on the heartbeat.
     */
    public TaskResult storeSessionState() throws ChannelException {
        SessionStoreRequest request = new SessionStoreRequest();
        // Runnable::run as the executor runs this listener inline, on whichever thread completes
        // the task.
        request.completion.addSuccessListener(Runnable::run, state -> this.sessionState = (StatusInfo) state);
        // Both listeners are attached before the request is sent, so they are in place however
        // fast the receiver answers.
        request.completion.addFailureListener(new SessionStateReceiver(this));
        synchronized (this.lock) {
            // The request also goes to the channel wrapped in a DispatchHolder, and the send is
            // made under lock like every channel send.
            this.channel.storeSession(request, new DispatchHolder(0, request));
        }
        // Returned without waiting; the task completes later from the receiver's answer, a failure
        // or a heartbeat timeout.
        return request.completion;
    }

    /** Storing the receiver's session state failed: keep the last status seen instead. */
    public void useCachedState() {
        // Copies the last status received, which is still null if no status has arrived yet.
        this.sessionState = this.cachedState;
        LOG.d("Using cached session state %s", this.sessionState);
    }

    /**
     * The default target of listener: the status is cached before the notification, so anything
     * the notification triggers reads the new status from cachedState.
     */
    private void onSessionStatus(StatusInfo status) {
        this.cachedState = status;
        new SessionStateReceiver(this).notifyListeners();
    }
}
