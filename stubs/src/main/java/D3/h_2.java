// Stand-in for the Cast SDK's RemoteMediaClient (com.google.android.gms.cast.framework.media).
package D3;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.cast.MediaError;
import com.google.android.gms.cast.MediaStatus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * The remote media client: reads the media channel's status under its lock, on the main thread, and
 * tells the callbacks and progress listeners registered on it what the channel and the host report.
 */
public class h_2 {
    /** Told the playback position and the media's duration, in ms. */
    public interface ProgressListener {
        void onProgressUpdated(long progressMs, long durationMs);
    }

    /** The client lock. */
    public final Object a = new Object();
    /** The media channel. */
    public final G3.m_2 c;
    private final List<f_2> callbacks = new CopyOnWriteArrayList<>();
    private final List<ProgressListener> progressListeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public h_2(G3.m_2 channel) {
        this.c = channel;
        channel.client = this;
    }

    /** The current media status, or null. */
    public MediaStatus d() {
        synchronized (a) {
            F2.o_2.d();
            return c.f;
        }
    }

    /** The player state, idle (1) without a status. */
    public int e() {
        MediaStatus status = d();
        return status != null ? status.playerState : 1;
    }

    public void registerCallback(f_2 callback) {
        callbacks.add(callback);
    }

    public void unregisterCallback(f_2 callback) {
        callbacks.remove(callback);
    }

    public void addProgressListener(ProgressListener listener) {
        progressListeners.add(listener);
    }

    public void removeProgressListener(ProgressListener listener) {
        progressListeners.remove(listener);
    }

    /** The channel took a new status: status updated, then ad break status updated when an ad started or ended. */
    public void onStatus(MediaStatus previous, MediaStatus status) {
        boolean adChanged = (previous != null && previous.playingAd) != status.playingAd;
        for (f_2 callback : callbacks) {
            callback.g();
            if (adChanged) {
                callback.a();
            }
        }
    }

    public void onMediaError(MediaError error) {
        each(callback -> callback.b(error));
    }

    public void onMetadataUpdated() {
        each(callback -> callback.c());
    }

    public void onPreloadStatusUpdated() {
        each(callback -> callback.d());
    }

    public void onQueueStatusUpdated() {
        each(callback -> callback.e());
    }

    public void onSendingRemoteMediaRequest() {
        each(callback -> callback.f());
    }

    /** Calls the hook on every registered callback. */
    private void each(Consumer<f_2> hook) {
        for (f_2 callback : callbacks) {
            hook.accept(callback);
        }
    }

    /**
     * The progress timer fired: posts to each listener, on the main looper, the position the channel
     * estimates now and the media's duration. An update already posted still arrives after its listener
     * is removed, as a posted message does.
     */
    public void updateProgress() {
        MediaStatus status = c.f;
        long duration = status != null && status.mediaInfo != null ? status.mediaInfo.duration : 0L;
        long position = status == null ? 0L : c.p(status.playerState == 2 ? status.playbackRate : 0.0, status.position, duration);
        for (ProgressListener listener : progressListeners) {
            mainHandler.post(() -> listener.onProgressUpdated(position, duration));
        }
    }
}
