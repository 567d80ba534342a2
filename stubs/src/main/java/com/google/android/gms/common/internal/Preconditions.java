// Stand-in for Play services' Preconditions (com.google.android.gms.common.internal.Preconditions).
package com.google.android.gms.common.internal;

import android.os.Looper;

/** Precondition checks. */
public final class Preconditions {
    /** Throws unless called on the main thread. */
    public static void checkMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Must be called from the main thread.");
        }
    }
}
