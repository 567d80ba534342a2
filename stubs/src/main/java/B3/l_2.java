// Stand-in for the Cast SDK's MediaMetadata (com.google.android.gms.cast).
package B3;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import M3.a_2;

/** Cast media metadata: a media type, string fields in a Bundle and a list of images. */
public class l_2 {
    public final int mediaType;
    public final Bundle v = new Bundle();
    public final List<a_2> u = new ArrayList<>();

    public l_2(int mediaType) {
        this.mediaType = mediaType;
    }

    /** Checks a key before a value is stored under it. */
    public static void l(String key) {
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("null and empty keys are not allowed");
        }
    }
}
