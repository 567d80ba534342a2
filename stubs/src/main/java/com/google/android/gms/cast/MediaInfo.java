// Stand-in for the Cast SDK's MediaInfo (com.google.android.gms.cast.MediaInfo).
package com.google.android.gms.cast;

import java.util.List;

/** The description of a piece of Cast media; it keeps what it is given. */
public class MediaInfo {
    public static final int STREAM_TYPE_INVALID = -1;
    public static final int STREAM_TYPE_NONE = 0;
    public static final int STREAM_TYPE_BUFFERED = 1;
    public static final int STREAM_TYPE_LIVE = 2;
    public static final long UNKNOWN_DURATION = -1L;

    public final String contentId;
    public final int streamType;
    public final String contentType;
    public final MediaMetadata metadata;
    public final long duration;
    public final List<MediaTrack> tracks;
    public final String customDataJson;
    /** The ad break clips (AdBreakClipInfo), or null. */
    public final List adBreakClips;
    /** The ad breaks (AdBreakInfo), or null. */
    public final List adBreaks;

    /**
     * The text track style, entity, VMAP ads request, start absolute time, content URL and HLS
     * segment formats are dropped here, unlike the Cast SDK's MediaInfo, which keeps them.
     */
    public MediaInfo(String contentId, int streamType, String contentType, MediaMetadata metadata, long duration,
            List<MediaTrack> tracks, Object textTrackStyle, String customDataJson, List adBreaks, List adBreakClips,
            String entity, Object vmapAdsRequest, long startAbsoluteTime, String atvEntity, String contentUrl,
            String hlsSegmentFormat, String hlsVideoSegmentFormat) {
        this.contentId = contentId;
        this.streamType = streamType;
        this.contentType = contentType;
        this.metadata = metadata;
        this.duration = duration;
        this.tracks = tracks;
        this.customDataJson = customDataJson;
        this.adBreaks = adBreaks;
        this.adBreakClips = adBreakClips;
    }
}
