// Stand-in for Play services' Preconditions (com.google.android.gms.common.internal.Preconditions).
package F2;

import android.os.Looper;

/** Precondition checks. */
public final class o_2 {
    /** Throws unless called on the main thread. */
    public static void d() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Must be called from the main thread.");
        }
    }
}
