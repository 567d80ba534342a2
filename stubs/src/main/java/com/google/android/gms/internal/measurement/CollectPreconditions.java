// Stand-in for Play services' collection preconditions (checkNonnegative).
package com.google.android.gms.internal.measurement;

/** Argument checks for collection sizes. */
public class CollectPreconditions {
    /** Returns value, or throws IllegalArgumentException when it is negative. */
    public static int checkNonnegative(int value, String name) {
        if (value < 0) {
            throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
        }
        return value;
    }
}
