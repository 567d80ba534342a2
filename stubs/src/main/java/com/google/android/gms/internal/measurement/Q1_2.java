// Stand-in for Google Play services measurement internals (the configuration content-provider loader).
package com.google.android.gms.internal.measurement;

import android.content.ContentResolver;
import android.net.Uri;

/** The configuration provider to read: its resolver, URI and key/value columns. */
public class Q1_2 {
    public static final String[] i = {"key", "value"};
    public final ContentResolver a;
    public final Uri b;

    public Q1_2(ContentResolver a, Uri b) {
        this.a = a;
        this.b = b;
    }
}
