// Stand-in for the media player library's audio sink listener (obfuscated as E_2).
package android.support.v4.media.session;

/** Told on its handler's thread when an asynchronous audio track release has finished. */
public interface E_2 {
    void onAudioTrackReleased(Object trackInfo);

    /** The track's flush or release threw. */
    void onAudioTrackReleaseFailed(Object trackInfo);
}
