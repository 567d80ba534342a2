// Stand-in for Play services' collection preconditions (checkNonnegative).
package com.google.android.gms.internal.measurement;

/** Argument checks for collection sizes. */
public class L1_2 {
    /** Returns value, or throws IllegalArgumentException when it is negative. */
    public static int f(int value, String name) {
        if (value < 0) {
            throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
        }
        return value;
    }
}
