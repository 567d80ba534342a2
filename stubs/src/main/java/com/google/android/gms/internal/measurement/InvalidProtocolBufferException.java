// Stand-in for protobuf-lite's InvalidProtocolBufferException (as shipped in Play services measurement).
package com.google.android.gms.internal.measurement;

import java.io.IOException;

/** Thrown when protocol buffer bytes are malformed. */
public class InvalidProtocolBufferException extends IOException {
    public InvalidProtocolBufferException(String message) {
        super(message);
    }
}
