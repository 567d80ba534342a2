// Stand-in for Google Play services measurement internals (the configuration content-provider loader).
package com.google.android.gms.internal.measurement;

import android.content.ContentResolver;
import android.net.Uri;

/** The configuration provider to read: its resolver, URI and key/value columns. */
public class ConfigurationContentLoader {
    public static final String[] COLUMNS = {"key", "value"};
    public final ContentResolver resolver;
    public final Uri uri;

    public ConfigurationContentLoader(ContentResolver resolver, Uri uri) {
        this.resolver = resolver;
        this.uri = uri;
    }
}
