// Stand-in for protobuf-lite's UnknownFieldSetLite (as shipped in Play services measurement).
package com.google.android.gms.internal.measurement;

import java.util.ArrayList;
import java.util.List;

/** The unknown fields of a message: full tags and their values, in the order read. */
public class UnknownFieldSetLite {
    public final List<Integer> tags = new ArrayList<>();
    public final List<Object> values = new ArrayList<>();

    /** A fresh, mutable set. */
    public static UnknownFieldSetLite newInstance() {
        return new UnknownFieldSetLite();
    }

    /** Records value (Long, Integer, ByteString or a nested UnknownFieldSetLite) under its full tag. */
    public void storeField(int tag, Object value) {
        tags.add(tag);
        values.add(value);
    }
}
