// Stand-in for the Cast SDK's MediaTrack (com.google.android.gms.cast).
package com.google.android.gms.cast;

/** A Cast media track; it keeps its id, type, content id, name and subtype. */
public class MediaTrack {
    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_AUDIO = 2;
    public static final int TYPE_VIDEO = 3;
    public static final int SUBTYPE_UNKNOWN = -1;
    public static final int SUBTYPE_NONE = 0;
    public static final int SUBTYPE_SUBTITLES = 1;
    public static final int SUBTYPE_CAPTIONS = 2;
    public static final int SUBTYPE_DESCRIPTIONS = 3;
    public static final int SUBTYPE_CHAPTERS = 4;
    public static final int SUBTYPE_METADATA = 5;

    public final long id;
    public final int type;
    public final String contentId;
    public final String name;
    public final int subtype;

    /**
     * The content type, language, roles and custom data are ignored here, unlike the Cast SDK's
     * MediaTrack, which keeps them.
     */
    public MediaTrack(long id, int type, String contentId, String contentType, String name, String language,
            int subtype, Object roles, String customDataJson) {
        this.id = id;
        this.type = type;
        this.contentId = contentId;
        this.name = name;
        this.subtype = subtype;
    }
}
