package audio;

/** Describes an audio track being released; handed back to the release listener. */
public class TrackInfo {
}
