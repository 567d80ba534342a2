// Stand-in for protobuf-lite's ByteString (as shipped in Play services measurement).
package com.google.android.gms.internal.measurement;

import java.util.Arrays;

/** An immutable byte string. */
public class m2_2 {
    public static final m2_2 v = new m2_2(new byte[0]);

    private final byte[] bytes;

    private m2_2(byte[] bytes) {
        this.bytes = bytes;
    }

    /** Copies length bytes from offset. */
    public static m2_2 n(byte[] bytes, int offset, int length) {
        return new m2_2(Arrays.copyOfRange(bytes, offset, offset + length));
    }

    public byte[] toByteArray() {
        return bytes.clone();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof m2_2 && Arrays.equals(bytes, ((m2_2) o).bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }
}
