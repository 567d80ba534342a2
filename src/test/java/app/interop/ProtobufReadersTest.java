/*
 * Tests the protobuf reading helpers in InteropUtils against hand-built byte arrays: a full
 * message parsed through a MessageSchema, single varint and unknown-field reads, and malformed
 * input. The helpers share a ParseRegistry, which carries decoded values out in intValue and
 * tracks the nesting of messages and groups in recursionDepth. Each helper returns the offset just
 * past what it consumed, and the tests assert those offsets.
 */
package app.interop;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.internal.measurement.InvalidProtocolBufferException;
import com.google.android.gms.internal.measurement.MessageSchema;
import com.google.android.gms.internal.measurement.UnknownFieldSetLite;
import com.google.android.gms.internal.measurement.ByteString;
import com.google.android.gms.internal.measurement.IntArrayList;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import parsing.ParseRegistry;

public class ProtobufReadersTest {
    private static final InteropUtils.Companion U = InteropUtils.Companion;

    /**
     * Lets byte values above 127 be listed without casts; each int keeps only its low 8 bits.
     */
    private static byte[] b(int... values) {
        byte[] bytes = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            bytes[i] = (byte) values[i];
        }
        return bytes;
    }

    /**
     * Schema field of the given kind, with no nested schema.
     */
    private static MessageSchema.Field f(int kind) {
        return new MessageSchema.Field(kind);
    }

    /**
     * Reads the decoded value of one field, by number, from a parsed message.
     */
    private static Object get(Object message, int field) {
        return ((MessageSchema.Message) message).values.get(field);
    }

    // A length-delimited message with every field kind, parsed through the schema's readers.
    @Test
    public void parsesMessageFieldsFromBytes() throws Exception {
        // Fields 3 and 5 carry their own schemas: repeated submessages with an int64 field, and a
        // group holding a fixed32.
        MessageSchema inner = new MessageSchema(Map.of(1, f(MessageSchema.INT64)));
        MessageSchema group = new MessageSchema(Map.of(1, f(MessageSchema.FIXED32)));
        MessageSchema outer = new MessageSchema(Map.of(1, f(MessageSchema.INT32), 2, f(MessageSchema.BYTES),
                3, new MessageSchema.Field(MessageSchema.REPEATED_MESSAGE, inner), 4, f(MessageSchema.PACKED_INT32),
                5, new MessageSchema.Field(MessageSchema.GROUP, group), 6, f(MessageSchema.REPEATED_INT32)));
        byte[] data = b(35, 0x08, 0x96, 0x01, 0x12, 3, 'a', 'b', 'c', 0x1A, 2, 0x08, 5, 0x1A, 3, 0x08, 0xAC, 0x02,
                0x22, 3, 1, 0x96, 0x01, 0x2B, 0x0D, 4, 3, 2, 1, 0x2C, 0x30, 7, 0x30, 8, 0x78, 42);
        ParseRegistry registry = new ParseRegistry();
        MessageSchema.Message message = (MessageSchema.Message) outer.newInstance();

        // The returned offset equals the array length, so the whole buffer was consumed; field 4
        // arrives packed and field 6 as separate entries, yet both end up as plain lists.
        assertEquals(data.length, U.parseLengthDelimitedMessage(message, outer, data, 0, data.length, registry));
        assertEquals(150, get(message, 1));
        assertArrayEquals(b('a', 'b', 'c'), ((ByteString) get(message, 2)).toByteArray());
        List<?> items = (List<?>) get(message, 3);
        assertEquals(5L, get(items.get(0), 1));
        assertEquals(300L, get(items.get(1), 1));
        assertEquals(Arrays.asList(1, 150), get(message, 4));
        assertEquals(0x01020304, get(get(message, 5), 1));
        assertEquals(Arrays.asList(7, 8), get(message, 6));
        // Field 15 has no schema entry, so its tag and value go to the message's unknown set
        // instead of failing; recursionDepth back at 0 shows that every nested message and group
        // released its level.
        assertEquals(List.of(15 << 3), message.unknown.tags);
        assertEquals(List.of(42L), message.unknown.values);
        assertEquals(0, registry.recursionDepth);
    }

    @Test
    public void readsLongVarintsAndUnknownFields() throws Exception {
        ParseRegistry r = new ParseRegistry();
        // a negative int32 written as ten bytes
        assertEquals(10, U.readVarint32(b(0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0x01), 0, r));
        assertEquals(-1, r.intValue);
        UnknownFieldSetLite set = UnknownFieldSetLite.newInstance();
        // Read from offset 1, the length-delimited field holds no data, so it returns the offset
        // after its length byte and stores an empty ByteString.
        assertEquals(2, U.parseUnknownField(0x1A, b(0, 0), 1, 2, set, r));
        // group 4 holding varint field 1 = 3, closed by its end tag
        assertEquals(3, U.parseUnknownField(0x23, b(0x08, 3, 0x24), 0, 3, set, r));
        // Both unknown fields keep their own tags; the group is stored as a nested
        // UnknownFieldSetLite holding its inner value.
        assertEquals(List.of(0x1A, 0x23), set.tags);
        assertEquals(ByteString.EMPTY, set.values.get(0));
        assertEquals(List.of(3L), ((UnknownFieldSetLite) set.values.get(1)).values);
    }

    /**
     * Asserts that the call throws InvalidProtocolBufferException with the given text in its
     * message, and prints that message on a mismatch.
     */
    private static void assertF2(String text, org.junit.function.ThrowingRunnable run) {
        InvalidProtocolBufferException e = assertThrows(InvalidProtocolBufferException.class, run);
        assertTrue(e.getMessage(), e.getMessage().contains(text));
    }

    @Test
    public void malformedInputThrowsF2() {
        ParseRegistry r = new ParseRegistry();
        // readBytes fails when the declared length runs past the bytes left, and when the length
        // decodes to a negative int.
        assertF2("ended unexpectedly", () -> U.readBytes(b(5, 1, 2), 0, r));
        assertF2("negative size", () -> U.readBytes(b(0xFF, 0xFF, 0xFF, 0xFF, 0x0F), 0, r));
        assertF2("invalid tag (zero)", () -> U.parseUnknownField(0x02, b(0), 0, 1, UnknownFieldSetLite.newInstance(), r));
        // packed values whose last varint runs past the declared byte count
        assertF2("ended unexpectedly", () -> U.readPackedInt32s(b(1, 0x96, 0x01), 0, new IntArrayList(), r));
        // Even an empty schema must keep to its declared length: a prefix longer than the bytes
        // before the limit ends the parse early.
        MessageSchema schema = new MessageSchema(Map.of());
        assertF2("ended unexpectedly", () -> U.parseLengthDelimitedMessage(schema.newInstance(), schema, b(4, 0x08, 1), 0, 3, r));
        // a group with no end tag
        assertF2("Failed to parse", () -> U.parseUnknownField(0x0B, b(0x08, 1), 0, 2, UnknownFieldSetLite.newInstance(), r));
        // 100 nested groups: the depth counter reaches its limit
        byte[] deep = new byte[100];
        Arrays.fill(deep, (byte) 0x0B);
        ParseRegistry fresh = new ParseRegistry();
        // A fresh registry starts at depth zero, so the error comes from this input alone and not
        // from state that earlier calls left in r.
        assertF2("too many levels", () -> U.parseUnknownField(0x0B, deep, 0, deep.length, UnknownFieldSetLite.newInstance(), fresh));
    }
}
