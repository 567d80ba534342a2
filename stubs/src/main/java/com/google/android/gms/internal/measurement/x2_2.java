// Stand-in for protobuf-lite's IntArrayList (as shipped in Play services measurement).
package com.google.android.gms.internal.measurement;

import java.util.ArrayList;

/** A repeated int32 list. */
public class x2_2 extends ArrayList<Object> implements C2_2 {
    /** Appends an int. */
    public void m(int value) {
        add(value);
    }
}
