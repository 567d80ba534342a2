// Stand-in for Google Play services' Cast framework internals (com.google.android.gms.internal.cast).
package com.google.android.gms.internal.cast;

/** Process-wide singleton created the first time Cast analytics are enabled. */
public class CastAnalyticsHolder {
    public static CastAnalyticsHolder instance;

    public CastAnalyticsHolder() {
    }
}
