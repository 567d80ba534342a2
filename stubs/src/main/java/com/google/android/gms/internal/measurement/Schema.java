// Stand-in for protobuf-lite's Schema (as shipped in Play services measurement).
package com.google.android.gms.internal.measurement;

import parsing.ParseRegistry;

/** A message schema: makes instances, parses bytes into them and freezes them. */
public interface Schema {
    Object newInstance();

    void makeImmutable(Object message);

    void mergeFrom(Object message, byte[] data, int start, int end, ParseRegistry registry) throws InvalidProtocolBufferException;
}
