// Stand-in for protobuf-lite's IntArrayList (as shipped in Play services measurement).
package com.google.android.gms.internal.measurement;

import java.util.ArrayList;

/** A repeated int32 list. */
public class IntArrayList extends ArrayList<Object> implements ProtobufList {
    /** Appends an int. */
    public void addInt(int value) {
        // Nothing checks mutability here, unlike protobuf's addInt.
        add(value);
    }
}
