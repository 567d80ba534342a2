// Stand-in for Google Play services' Cast framework internals (com.google.android.gms.internal.cast).
package com.google.android.gms.internal.cast;

/** Process-wide singleton created the first time Cast analytics are enabled. */
public class X0_2 {
    public static X0_2 a;

    public X0_2() {
    }
}
