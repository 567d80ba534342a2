// Stand-in for Google Play services' Cast framework internals (com.google.android.gms.internal.cast).
package com.google.android.gms.internal.cast;

/** A Cast analytics component used by the reporter. */
public class CastAnalytics {
}
