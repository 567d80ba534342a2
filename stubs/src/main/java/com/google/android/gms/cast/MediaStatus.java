// Stand-in for the Cast SDK's MediaStatus (com.google.android.gms.cast.MediaStatus).
package com.google.android.gms.cast;

/** A media status snapshot sent by the receiver. */
public class MediaStatus {
    /** The media being played. */
    public MediaInfo mediaInfo;
    /** The player state: 0 unknown, 1 idle, 2 playing, 3 paused, 4 buffering, 5 loading. */
    public int playerState;
    /** The playback rate. */
    public double playbackRate;
    /** Whether an ad is playing. */
    public boolean playingAd;
    /** The ad break status, or null. */
    public AdBreakStatus adBreakStatus;
    /** The stream position in ms when the status was sent. */
    public long position;

    public MediaStatus(MediaInfo media, int playerState, double playbackRate, boolean playingAd, AdBreakStatus adBreakStatus) {
        this.mediaInfo = media;
        this.playerState = playerState;
        this.playbackRate = playbackRate;
        this.playingAd = playingAd;
        this.adBreakStatus = adBreakStatus;
    }
}
