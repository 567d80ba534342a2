// Stand-in for protobuf-lite's ByteString (as shipped in Play services measurement).
package com.google.android.gms.internal.measurement;

import java.util.Arrays;

/** An immutable byte string. */
public class ByteString {
    public static final ByteString EMPTY = new ByteString(new byte[0]);

    private final byte[] bytes;

    private ByteString(byte[] bytes) {
        this.bytes = bytes;
    }

    /** Copies length bytes from offset. */
    public static ByteString copyFrom(byte[] bytes, int offset, int length) {
        // A range running past the array's end is zero-padded here, where protobuf's copyFrom
        // throws IndexOutOfBoundsException.
        return new ByteString(Arrays.copyOfRange(bytes, offset, offset + length));
    }

    public byte[] toByteArray() {
        return bytes.clone();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ByteString && Arrays.equals(bytes, ((ByteString) o).bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }
}
