// Stand-in for protobuf-lite's UnknownFieldSetLite (as shipped in Play services measurement).
package com.google.android.gms.internal.measurement;

import java.util.ArrayList;
import java.util.List;

/** The unknown fields of a message: full tags and their values, in the order read. */
public class g3_2 {
    public final List<Integer> tags = new ArrayList<>();
    public final List<Object> values = new ArrayList<>();

    /** A fresh, mutable set. */
    public static g3_2 b() {
        return new g3_2();
    }

    /** Records value (Long, Integer, m2_2 or a nested g3_2) under its full tag. */
    public void c(int tag, Object value) {
        tags.add(tag);
        values.add(value);
    }
}
