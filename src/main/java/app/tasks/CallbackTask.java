/*
 * A Runnable that reports the outcome of one AudioTrack release to an AudioSink.Listener, so the
 * report can be posted to a thread or handler.
 */
package app.tasks;

import androidx.media3.exoplayer.audio.AudioSink;

import audio.TrackInfo;

/** Tells the audio track listener about a finished release: mode 0 released, mode 1 flush or release threw. */
public class CallbackTask implements Runnable {
    private final AudioSink.Listener callback;
    private final TrackInfo trackInfo;
    private final int mode;

    public CallbackTask(AudioSink.Listener callback, TrackInfo trackInfo, int mode) {
        this.callback = callback;
        this.trackInfo = trackInfo;
        this.mode = mode;
    }

    @Override
    public void run() {
        // Only mode 0 counts as success; any other mode, not just 1, is reported as a failed
        // release.
        if (mode == 0) {
            callback.onAudioTrackReleased(trackInfo);
        } else {
            callback.onAudioTrackReleaseFailed(trackInfo);
        }
    }
}
