// Stand-in for the Cast SDK's MediaError (com.google.android.gms.cast.MediaError).
package com.google.android.gms.cast;

/** A media playback error reported by the receiver. */
public class MediaError {
    public final String type;
    public final String reason;

    public MediaError(String type, String reason) {
        this.type = type;
        this.reason = reason;
    }

    @Override
    public String toString() {
        return "MediaError{type=" + type + ", reason=" + reason + "}";
    }
}
