// Stand-in for protobuf-lite's MessageSchema (as shipped in Play services measurement).
package com.google.android.gms.internal.measurement

import app.interop.InteropUtils
import parsing.ParseRegistry

/**
 * A message schema over a field table (field number to kind, plus a schema for message and group
 * fields). Known fields are read with InteropUtils's readers; the rest go to the unknown field set.
 */
class MessageSchema(private val fields: Map<Int, Field>) : Schema {

    class Field @JvmOverloads constructor(val kind: Int, val schema: MessageSchema? = null)

    /** A parsed message: values by field number (repeated ones as lists) and unknown fields. */
    class Message {
        @JvmField val values = HashMap<Int, Any>()
        @JvmField val unknown: UnknownFieldSetLite = UnknownFieldSetLite.newInstance()
        var immutable = false
    }

    /** A repeated message field. */
    class MessageList : ArrayList<Any?>(), ProtobufList

    override fun newInstance(): Any = Message()

    /**
     * This only sets the flag, so the value lists and the unknown set stay mutable, whereas
     * protobuf's makeImmutable also freezes them.
     */
    override fun makeImmutable(message: Any) {
        (message as Message).immutable = true
    }

    /** Parses data[start, end) as a whole length-delimited message. */
    @Throws(InvalidProtocolBufferException::class)
    override fun mergeFrom(message: Any, data: ByteArray, start: Int, end: Int, registry: ParseRegistry) {
        if (parseFields(message, data, start, end, 0, registry) != end) {
            throw InvalidProtocolBufferException("Failed to parse the message.")
        }
    }

    /**
     * Parses fields from start until end or, when startFieldNumber is not 0, until that group's
     * end tag; returns the offset after the last field (or after the end tag).
     */
    @Throws(InvalidProtocolBufferException::class)
    fun parseFields(message: Any, data: ByteArray, start: Int, end: Int, startFieldNumber: Int, registry: ParseRegistry): Int {
        val msg = message as Message
        val endTag = if (startFieldNumber == 0) 0 else (startFieldNumber shl 3) or 4
        var pos = start
        while (pos < end) {
            pos = InteropUtils.readVarint32(data, pos, registry)
            val tag = registry.intValue
            if (endTag != 0 && tag == endTag) {
                return pos
            }
            val n = tag ushr 3
            val field = fields[n]
            // A repeated int32 field that arrives in the other encoding, packed or unpacked, goes
            // to the unknown fields here, while protobuf's parsers accept both.
            if (field == null || WIRE_TYPES[field.kind] != (tag and 7)) {
                pos = InteropUtils.parseUnknownField(tag, data, pos, end, msg.unknown, registry)
                continue
            }
            pos = when (field.kind) {
                INT32 -> InteropUtils.readVarint32(data, pos, registry).also { msg.values[n] = registry.intValue }
                INT64 -> InteropUtils.readVarint64(data, pos, registry).also { msg.values[n] = registry.longValue }
                FIXED32 -> (pos + 4).also { msg.values[n] = InteropUtils.readFixed32(pos, data) }
                FIXED64 -> (pos + 8).also { msg.values[n] = InteropUtils.readFixed64(pos, data) }
                BYTES -> InteropUtils.readBytes(data, pos, registry).also { msg.values[n] = registry.`object`!! }
                PACKED_INT32 -> InteropUtils.readPackedInt32s(data, pos, ints(msg, n), registry)
                REPEATED_INT32 -> InteropUtils.readRepeatedInt32s(tag, data, pos, end, ints(msg, n), registry)
                MESSAGE -> {
                    // A second occurrence of the field replaces the first here, whereas protobuf
                    // merges repeated occurrences of a singular message field.
                    val sub = field.schema!!.newInstance()
                    InteropUtils.parseLengthDelimitedMessage(sub, field.schema, data, pos, end, registry).also {
                        field.schema.makeImmutable(sub)
                        msg.values[n] = sub
                    }
                }
                REPEATED_MESSAGE -> InteropUtils.parseRepeatedMessage(field.schema!!, tag, data, pos, end,
                    msg.values.getOrPut(n) { MessageList() } as MessageList, registry)
                else -> InteropUtils.parseMessage(field.schema!!, data, pos, end, n, registry).also { msg.values[n] = registry.`object`!! }
            }
        }
        if (endTag != 0) {
            throw InvalidProtocolBufferException("Failed to parse the message.")
        }
        return pos
    }

    private fun ints(msg: Message, n: Int): IntArrayList = msg.values.getOrPut(n) { IntArrayList() } as IntArrayList

    companion object {
        const val INT32 = 0
        const val INT64 = 1
        const val FIXED32 = 2
        const val FIXED64 = 3
        const val BYTES = 4
        const val PACKED_INT32 = 5
        const val REPEATED_INT32 = 6
        const val MESSAGE = 7
        const val REPEATED_MESSAGE = 8
        const val GROUP = 9

        /** The wire type each kind is read from. */
        private val WIRE_TYPES = intArrayOf(0, 0, 5, 1, 2, 2, 0, 2, 2, 3)
    }
}
