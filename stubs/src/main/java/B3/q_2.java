// Stand-in for the Cast SDK's MediaStatus (com.google.android.gms.cast.MediaStatus).
package B3;

import com.google.android.gms.cast.MediaInfo;

/** A media status snapshot sent by the receiver. */
public class q_2 {
    /** The media being played. */
    public MediaInfo u;
    /** The player state: 0 unknown, 1 idle, 2 playing, 3 paused, 4 buffering, 5 loading. */
    public int y;
    /** The playback rate. */
    public double x;
    /** Whether an ad is playing. */
    public boolean L;
    /** The ad break status, or null. */
    public c_2 M;
    /** The stream position in ms when the status was sent. */
    public long position;

    public q_2(MediaInfo media, int playerState, double playbackRate, boolean playingAd, c_2 adBreakStatus) {
        this.u = media;
        this.y = playerState;
        this.x = playbackRate;
        this.L = playingAd;
        this.M = adBreakStatus;
    }
}
