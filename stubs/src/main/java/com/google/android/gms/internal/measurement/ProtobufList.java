// Stand-in for protobuf-lite's ProtobufList (as shipped in Play services measurement).
package com.google.android.gms.internal.measurement;

import java.util.List;

/** A repeated-field list; parsers append each element they read. */
public interface ProtobufList extends List<Object> {
}
