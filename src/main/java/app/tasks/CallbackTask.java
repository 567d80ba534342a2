package app.tasks;

import android.support.v4.media.session.E_2;

import audio.TrackInfo;

/** Tells the audio track listener about a finished release: mode 0 released, mode 1 flush or release threw. */
public class CallbackTask implements Runnable {
    private final E_2 callback;
    private final TrackInfo trackInfo;
    private final int mode;

    public CallbackTask(E_2 callback, TrackInfo trackInfo, int mode) {
        this.callback = callback;
        this.trackInfo = trackInfo;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 0) {
            callback.onAudioTrackReleased(trackInfo);
        } else {
            callback.onAudioTrackReleaseFailed(trackInfo);
        }
    }
}
