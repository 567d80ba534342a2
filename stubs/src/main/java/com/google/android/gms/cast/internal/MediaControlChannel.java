// Stand-in for the Cast SDK's internal media control channel (com.google.android.gms.cast.internal).
package com.google.android.gms.cast.internal;

import android.os.SystemClock;

import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

/** Keeps the last media status and when it came, and estimates positions from it. */
public class MediaControlChannel {
    /** elapsedRealtime when the last status came; 0 before any. */
    public long lastStatusTimeMs;
    /** The last media status, or null. */
    public MediaStatus mediaStatus;
    /** The remote media client told of each status, or null. */
    public RemoteMediaClient client;

    /** Takes a status from the receiver and tells the client. */
    public void onStatus(MediaStatus status) {
        MediaStatus previous = this.mediaStatus;
        this.mediaStatus = status;
        this.lastStatusTimeMs = SystemClock.elapsedRealtime();
        if (client != null) {
            client.onStatus(previous, status);
        }
    }

    /** A position that was {@code base} ms when the status came, advanced at {@code rate}; capped at {@code max} when positive. */
    public long approximatePosition(double rate, long base, long max) {
        long elapsed = Math.max(0L, SystemClock.elapsedRealtime() - lastStatusTimeMs);
        long position = base + (long) (elapsed * rate);
        if (max > 0L && position > max) {
            return max;
        }
        return Math.max(0L, position);
    }
}
