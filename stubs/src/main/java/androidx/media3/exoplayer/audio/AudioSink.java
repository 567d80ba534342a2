// Stand-in for the media player library's AudioSink (androidx.media3.exoplayer.audio): its listener of audio track releases.
package androidx.media3.exoplayer.audio;

/** The audio sink; only its listener is used here. */
public interface AudioSink {
    /** Told on its handler's thread when an asynchronous audio track release has finished. */
    interface Listener {
        void onAudioTrackReleased(Object trackInfo);

        /** The track's flush or release threw. */
        void onAudioTrackReleaseFailed(Object trackInfo);
    }
}
