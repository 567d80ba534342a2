// Stand-in for the Cast SDK's RemoteMediaClient and its Callback (com.google.android.gms.cast.framework.media).
package com.google.android.gms.cast.framework.media;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.cast.MediaError;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.internal.MediaControlChannel;
import com.google.android.gms.common.internal.Preconditions;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * The remote media client: reads the media channel's status under its lock, on the main thread, and
 * tells the callbacks and progress listeners registered on it what the channel and the host report.
 */
public class RemoteMediaClient {
    /** Told the playback position and the media's duration, in ms. */
    public interface ProgressListener {
        void onProgressUpdated(long progressMs, long durationMs);
    }

    /** Hooks the remote media client calls; each does nothing unless overridden. */
    public static class Callback {
        /** Ad break status updated. */
        public void onAdBreakStatusUpdated() {
        }

        /** Media error. */
        public void onMediaError(MediaError error) {
        }

        /** Metadata updated. */
        public void onMetadataUpdated() {
        }

        /** Preload status updated. */
        public void onPreloadStatusUpdated() {
        }

        /** Queue status updated. */
        public void onQueueStatusUpdated() {
        }

        /** Sending a remote media request. */
        public void onSendingRemoteMediaRequest() {
        }

        /** Status updated. */
        public void onStatusUpdated() {
        }
    }

    /** The client lock. */
    public final Object lock = new Object();
    /** The media channel. */
    public final MediaControlChannel channel;
    private final List<Callback> callbacks = new CopyOnWriteArrayList<>();
    private final List<ProgressListener> progressListeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public RemoteMediaClient(MediaControlChannel channel) {
        this.channel = channel;
        channel.client = this;
    }

    /** The current media status, or null. */
    public MediaStatus getMediaStatus() {
        synchronized (lock) {
            Preconditions.checkMainThread();
            return channel.mediaStatus;
        }
    }

    /** The player state, idle (1) without a status. */
    public int getPlayerState() {
        MediaStatus status = getMediaStatus();
        return status != null ? status.playerState : 1;
    }

    /**
     * There is no main-thread check and no null check here, unlike the Cast SDK, whose
     * registerCallback checks the thread and skips a null callback.
     */
    public void registerCallback(Callback callback) {
        callbacks.add(callback);
    }

    public void unregisterCallback(Callback callback) {
        callbacks.remove(callback);
    }

    /**
     * This takes no update interval, unlike the Cast SDK's addProgressListener, which takes one in
     * ms; listeners hear only when updateProgress is called.
     */
    public void addProgressListener(ProgressListener listener) {
        progressListeners.add(listener);
    }

    public void removeProgressListener(ProgressListener listener) {
        progressListeners.remove(listener);
    }

    /** The channel took a new status: status updated, then ad break status updated when an ad started or ended. */
    public void onStatus(MediaStatus previous, MediaStatus status) {
        boolean adChanged = (previous != null && previous.playingAd) != status.playingAd;
        for (Callback callback : callbacks) {
            callback.onStatusUpdated();
            if (adChanged) {
                callback.onAdBreakStatusUpdated();
            }
        }
    }

    public void onMediaError(MediaError error) {
        each(callback -> callback.onMediaError(error));
    }

    public void onMetadataUpdated() {
        each(callback -> callback.onMetadataUpdated());
    }

    public void onPreloadStatusUpdated() {
        each(callback -> callback.onPreloadStatusUpdated());
    }

    public void onQueueStatusUpdated() {
        each(callback -> callback.onQueueStatusUpdated());
    }

    public void onSendingRemoteMediaRequest() {
        each(callback -> callback.onSendingRemoteMediaRequest());
    }

    /** Calls the hook on every registered callback. */
    private void each(Consumer<Callback> hook) {
        for (Callback callback : callbacks) {
            hook.accept(callback);
        }
    }

    /**
     * The progress timer fired: posts to each listener, on the main looper, the position the channel
     * estimates now and the media's duration. An update already posted still arrives after its listener
     * is removed, as a posted message does.
     */
    public void updateProgress() {
        MediaStatus status = channel.mediaStatus;
        long duration = status != null && status.mediaInfo != null ? status.mediaInfo.duration : 0L;
        long position = status == null ? 0L
                : channel.approximatePosition(status.playerState == 2 ? status.playbackRate : 0.0, status.position, duration);
        for (ProgressListener listener : progressListeners) {
            mainHandler.post(() -> listener.onProgressUpdated(position, duration));
        }
    }
}
