// Stand-in for the Cast SDK's MediaMetadata (com.google.android.gms.cast).
package com.google.android.gms.cast;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.common.images.WebImage;

/** Cast media metadata: a media type, string fields in a Bundle and a list of images. */
public class MediaMetadata {
    public final int mediaType;
    public final Bundle bundle = new Bundle();
    public final List<WebImage> images = new ArrayList<>();

    public MediaMetadata(int mediaType) {
        this.mediaType = mediaType;
    }

    /** Checks a key before a value is stored under it. */
    public static void checkKey(String key) {
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("null and empty keys are not allowed");
        }
    }
}
