// Stand-in for protobuf-lite's Schema (as shipped in Play services measurement).
package com.google.android.gms.internal.measurement;

import parsing.ParseRegistry;

/** A message schema: makes instances, parses bytes into them and freezes them. */
public interface c3_2 {
    Object e();

    void d(Object message);

    void f(Object message, byte[] data, int start, int end, ParseRegistry registry) throws F2_2;
}
