/*
 * Collects static helpers for several areas: a protocol-buffer wire decoder, a lookup of a shared
 * loader thread's context class loader, cursor column lookup, conversion of a Dart-side media
 * message to a Cast MediaInfo, download task callbacks, WebView feature checks, lenient string
 * formatting, hashing and JSON conversion. Each decoder function takes a byte array and an offset
 * and returns the offset just past what it consumed. It leaves the decoded int, long or object in
 * the ParseRegistry it is given, so a caller must read the registry before the next call
 * overwrites it. ParseRegistry.recursionDepth is shared across nested message and group parsing
 * and capped at 100. The Dynamite class loader and its thread are cached in companion fields under
 * the class monitor, while the other helpers keep no state between calls.
 */
package app.interop

import android.content.Context
import android.content.SharedPreferences
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Looper
import android.util.Log
import android.util.TypedValue
import android.view.ViewGroup

import androidx.webkit.internal.ApiFeature
import androidx.webkit.internal.ConditionallySupportedFeature
import androidx.webkit.internal.StartupApiFeature
import androidx.webkit.internal.WebViewFeatureInternal

import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaTrack
import com.google.android.gms.common.images.WebImage
import com.google.android.gms.internal.measurement.ByteString
import com.google.android.gms.internal.measurement.CollectPreconditions
import com.google.android.gms.internal.measurement.IntArrayList
import com.google.android.gms.internal.measurement.InvalidProtocolBufferException
import com.google.android.gms.internal.measurement.MessageSchema
import com.google.android.gms.internal.measurement.ProtobufList
import com.google.android.gms.internal.measurement.Schema
import com.google.android.gms.internal.measurement.UnknownFieldSetLite

import com.google.firebase.crashlytics.FirebaseCrashlytics

import downloader.Task

import enums.EnumOrdinals

import io.flutter.plugins.firebase.crashlytics.FlutterError

import java.io.PrintWriter
import java.io.StringWriter
import java.util.Collections
import java.util.logging.Level
import java.util.logging.Logger

import json.JsonList
import json.JsonWrapper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

import parsing.ParseRegistry

import pigeon.MediaInfoMessage

import runnables.IndexedRunnable

import s0.O_2

abstract class InteropUtils {

    /**
     * Holds every helper and the two cached Dynamite fields, so callers use them as static members
     * without creating an instance.
     */
    companion object {

        /** cached ClassLoader for Dynamite */
        @JvmField
        var dynamiteClassLoader: ClassLoader? = null

        /** cached Thread with correct Dynamite ClassLoader as context ClassLoader */
        @JvmField
        var dynamiteLoaderThread: Thread? = null

        /**
         * Returns the cached loader when one is set. Otherwise it reuses the cached thread, or
         * finds or creates one, and reads that thread's context class loader. The whole lookup
         * holds the InteropUtils class monitor, so two callers cannot both reach the thread search
         * at once.
         */
        fun getDynamiteClassLoader(): ClassLoader? {
            synchronized(InteropUtils::class.java) {
                if (dynamiteClassLoader == null) {
                    var useThread: Thread? = dynamiteLoaderThread
                    var threadClassLoader: ClassLoader? = null
                    if (useThread == null) {
                        useThread = findOrCreateDynamiteThread()
                        dynamiteLoaderThread = useThread
                    }
                    if (useThread != null) {
                        synchronized(useThread) {
                            // A SecurityException is only logged and leaves threadClassLoader
                            // null, so the cached loader stays null.
                            try {
                                threadClassLoader = useThread.contextClassLoader
                            } catch (e1: SecurityException) {
                                Log.w("DynamiteLoaderV2CL", "Failed to get thread context classloader " + e1.message)
                            }
                        }
                    }
                    // Stored even when null. The null check at the top then makes the next call
                    // read the thread's loader again, while the thread itself stays cached in
                    // dynamiteLoaderThread.
                    dynamiteClassLoader = threadClassLoader
                }
                return dynamiteClassLoader
            }
        }

        /**
         * Searches the main looper thread's group for a group named dynamiteLoader and, inside it,
         * a thread named GmsDynamite, creating whichever is missing. Returns null when the main
         * thread has no group. On SecurityException it returns whatever thread had been found or
         * created before the failure, which may be null.
         */
        private fun findOrCreateDynamiteThread(): Thread? {
            val threadGroup: ThreadGroup = Looper.getMainLooper().thread.threadGroup ?: return null

            // Searches are serialized on the monitor of the Void class object, a lock shared with
            // any other code in the process that synchronizes on that same object.
            synchronized(Void::class.java) {
                var created: Thread? = null
                try {
                    val groupCount = threadGroup.activeGroupCount()
                    val arrayOfNulls = arrayOfNulls<ThreadGroup>(groupCount)
                    // enumerate with a ThreadGroup array also walks nested subgroups, so a
                    // dynamiteLoader group below a direct child is found as well.
                    threadGroup.enumerate(arrayOfNulls)
                    var dynamiteGroup: ThreadGroup? = null
                    for (index in 0 until groupCount) {
                        val threadGroupHierarchy = arrayOfNulls[index]!!
                        if ("dynamiteLoader" == threadGroupHierarchy.name) {
                            dynamiteGroup = threadGroupHierarchy
                            break
                        }
                    }
                    if (dynamiteGroup == null) {
                        // The new group is created as a child of the main thread's group, so a
                        // later search finds it there by name.
                        dynamiteGroup = ThreadGroup(threadGroup, "dynamiteLoader")
                    }
                    val threadCount = dynamiteGroup.activeCount()
                    val arrayOfNulls2 = arrayOfNulls<Thread>(threadCount)
                    // enumerate lists only threads that are alive, so a GmsDynamite thread that
                    // has ended is not found and a new one is created.
                    dynamiteGroup.enumerate(arrayOfNulls2)
                    for (index in 0 until threadCount) {
                        val t = arrayOfNulls2[index]!!
                        if ("GmsDynamite" == t.name) {
                            created = t
                            break
                        }
                    }
                    if (created == null) {
                        // The thread starts with a null context class loader, and
                        // getDynamiteClassLoader reads whatever loader the thread holds at the
                        // time it asks.
                        created = DynamiteThread(dynamiteGroup, "GmsDynamite")
                        created.setContextClassLoader(null)
                        created.start()
                    }
                } catch (e1: SecurityException) {
                    Log.w("DynamiteLoaderV2CL", "Failed to enumerate thread/threadgroup " + e1.message)
                }
                return created
            }
        }

        /**
         * Reads four bytes from i as a little-endian 32-bit value, masking each byte with 255 so
         * its sign bit does not spread. Example: bytes 01 02 00 00 give 0x0201, which is 513, and
         * FF FF FF FF gives -1. Fewer than four bytes after i throw
         * ArrayIndexOutOfBoundsException.
         */
        fun readFixed32(i: Int, bArr: ByteArray): Int {
            return (bArr[i].toInt() and 255) or ((bArr[i + 1].toInt() and 255) shl 8) or ((bArr[i + 2].toInt() and 255) shl 16) or ((bArr[i + 3].toInt() and 255) shl 24)
        }

        /**
         * Parses a group-encoded message into the value from schema.newInstance() and runs
         * schema.makeImmutable on it. The value is left in registry.`object`, and the return is the
         * offset where parsing stopped.
         */
        @Throws(InvalidProtocolBufferException::class)
        fun parseMessage(schema: Schema, bArr: ByteArray, i: Int, end: Int, startFieldNumber: Int, registry: ParseRegistry): Int {
            // A fresh instance is created for each call, and makeImmutable runs before the
            // instance is stored in the registry, so a caller reading registry.`object` sees only
            // a frozen message. startFieldNumber is passed through unchanged to parseFields.
            val newInstance = schema.newInstance()
            val parseGroupWithDepth = parseGroupWithDepth(newInstance, schema, bArr, i, end, startFieldNumber, registry)
            schema.makeImmutable(newInstance)
            registry.`object` = newInstance
            return parseGroupWithDepth
        }

        @Throws(InvalidProtocolBufferException::class)
        fun parseRepeatedMessage(schema: Schema, i: Int, bArr: ByteArray, i2: Int, i3: Int, proto: ProtobufList, registry: ParseRegistry): Int {
            // i2 points at the first element's length prefix, since its tag was already consumed,
            // and i is that tag. After each element the next tag is read, and the loop goes on
            // only while the tag equals i and the offset stays below i3. Example: with tag 0x12,
            // bytes 12 02 xx xx 12 01 xx 20 add two elements and return the offset of the 20 byte.
            var newInstance: Any = schema.newInstance()
            var parseLengthDelimitedMessage = parseLengthDelimitedMessage(newInstance, schema, bArr, i2, i3, registry)
            schema.makeImmutable(newInstance)
            registry.`object` = newInstance
            proto.add(newInstance)
            while (parseLengthDelimitedMessage < i3) {
                val readVarint32 = readVarint32(bArr, parseLengthDelimitedMessage, registry)
                // A different tag ends the run. The offset returned still points at that tag,
                // because the position past it in readVarint32 is discarded, so the caller can
                // read the tag itself.
                if (i != registry.intValue) {
                    break
                }
                newInstance = schema.newInstance()
                parseLengthDelimitedMessage = parseLengthDelimitedMessage(newInstance, schema, bArr, readVarint32, i3, registry)
                schema.makeImmutable(newInstance)
                registry.`object` = newInstance
                proto.add(newInstance)
            }
            return parseLengthDelimitedMessage
        }

        /**
         * Packed form: one varint byte count, then varints until that many bytes are used. The
         * last varint must end exactly on the boundary; one that runs past it throws
         * InvalidProtocolBufferException.
         * Example: 03 01 96 01 adds 1 and 150 and returns the offset after the four bytes.
         */
        @Throws(InvalidProtocolBufferException::class)
        fun readPackedInt32s(data: ByteArray, index: Int, proto: ProtobufList, registry: ParseRegistry): Int {
            // proto must be an IntArrayList, or the cast throws ClassCastException.
            val intArrayListCast = proto as IntArrayList
            var index = readVarint32(data, index, registry)
            // The first varint is the byte count, so i2 is the absolute offset where the packed
            // run must end.
            val i2 = registry.intValue + index
            while (index < i2) {
                index = readVarint32(data, index, registry)
                intArrayListCast.addInt(registry.intValue)
            }
            if (index == i2) {
                return index
            }
            throw InvalidProtocolBufferException("While parsing a protocol message, the input ended unexpectedly in the middle of a field.  This could mean either that the input has been truncated or that an embedded message misreported its own length.")
        }

        @Throws(InvalidProtocolBufferException::class)
        fun parseUnknownField(i: Int, bArr: ByteArray, offset: Int, i3: Int, unknownFieldSetLite: UnknownFieldSetLite, registry: ParseRegistry): Int {
            // The field number is the tag shifted right by three, so any tag from 0 to 7 names
            // field zero and is rejected before the wire type is looked at. Example: tag 8 is
            // field 1 with wire type 0.
            if (i.ushr(3) == 0) {
                throw InvalidProtocolBufferException("Protocol message contained an invalid tag (zero).")
            }
            // the low three bits of the tag are the wire type
            val wireType = i and 7
            if (wireType == 0) {
                // Wire type 0 is read as a 64-bit varint and stored as a Long, so values outside
                // the Int range are kept whole in the unknown field set.
                val parseUnknownFieldsVarint = readVarint64(bArr, offset, registry)
                unknownFieldSetLite.storeField(i, registry.longValue)
                return parseUnknownFieldsVarint
            } else if (wireType == 1) {
                unknownFieldSetLite.storeField(i, readFixed64(offset, bArr))
                // Eight bytes are read without a bounds check, so truncated input throws
                // ArrayIndexOutOfBoundsException rather than InvalidProtocolBufferException.
                return offset + 8
            } else if (wireType == 2) {
                // Wire type 2 is a varint length followed by that many bytes. The length is
                // checked against the end of the whole array, not against i3.
                val parseUnknownFieldsNotVarint = readVarint32(bArr, offset, registry)
                val i4 = registry.intValue
                if (i4 < 0) {
                    throw InvalidProtocolBufferException("CodedInputStream encountered an embedded string or message which claimed to have negative size.")
                }
                if (i4 > bArr.size - parseUnknownFieldsNotVarint) {
                    throw InvalidProtocolBufferException("While parsing a protocol message, the input ended unexpectedly in the middle of a field.  This could mean either that the input has been truncated or that an embedded message misreported its own length.")
                }
                // A zero length stores ByteString.EMPTY without copying. Otherwise copyFrom takes
                // i4 bytes starting right after the length prefix.
                unknownFieldSetLite.storeField(i, if (i4 == 0) ByteString.EMPTY else ByteString.copyFrom(bArr, parseUnknownFieldsNotVarint, i4))
                return parseUnknownFieldsNotVarint + i4
            } else if (wireType == 3) {
                // Wire type 3 opens a group, and its end tag has the same field number with wire
                // type 4. Example: start tag 43 (field 5, type 3) gives (43 and -8) or 4, which is
                // 44.
                val i6 = (i and -8) or 4
                val unknownFieldSetLiteMakeImmutable = UnknownFieldSetLite.newInstance()
                // The group's fields are parsed recursively into a fresh UnknownFieldSetLite. The
                // depth counter is the same one message parsing uses, so groups and messages
                // together reach the limit at a depth of 100.
                if (++registry.recursionDepth >= 100) {
                    throw InvalidProtocolBufferException("Protocol message had too many levels of nesting.  May be malicious.  Use setRecursionLimit() to increase the recursion depth limit.")
                }
                var parseUnknownFieldsNotVarint2 = offset
                var tag = 0
                // Each inner tag is read and passed back into parseUnknownField until the matching
                // end tag appears. Reaching i3 first leaves tag unequal to i6, which the check
                // below rejects.
                while (parseUnknownFieldsNotVarint2 < i3) {
                    parseUnknownFieldsNotVarint2 = readVarint32(bArr, parseUnknownFieldsNotVarint2, registry)
                    tag = registry.intValue
                    if (tag == i6) {
                        break
                    }
                    parseUnknownFieldsNotVarint2 = parseUnknownField(tag, bArr, parseUnknownFieldsNotVarint2, i3, unknownFieldSetLiteMakeImmutable, registry)
                }
                registry.recursionDepth--
                if (parseUnknownFieldsNotVarint2 > i3 || tag != i6) {
                    throw InvalidProtocolBufferException("Failed to parse the message.")
                }
                // The whole group is stored as one entry holding the nested set, keyed by the
                // start tag i. The returned offset is just past the end tag.
                unknownFieldSetLite.storeField(i, unknownFieldSetLiteMakeImmutable)
                return parseUnknownFieldsNotVarint2
            } else if (wireType == 5) {
                // Wire type 5 is four little-endian bytes, stored as an Int through readFixed32,
                // which makes no bounds check.
                unknownFieldSetLite.storeField(i, readFixed32(offset, bArr))
                return offset + 4
            }
            // Wire types 4, 6 and 7 end up here, including an end-group tag that arrives with no
            // group open.
            throw InvalidProtocolBufferException("Protocol message contained an invalid tag (zero).")
        }

        /**
         * Decodes a base-128 varint at i into registry.intValue and returns
         * the offset after it. A single byte 0..127 is its own value; a byte with the high bit set
         * hands off to readVarint32Slow.
         */
        fun readVarint32(bArr: ByteArray, i: Int, registry: ParseRegistry): Int {
            // A Byte converted to Int is non-negative only when its high bit is clear, which is
            // the single-byte case. Example: bytes 96 01 take the slow path with readByte -106 and
            // yield 150 at i + 2.
            val readInt = i + 1
            val readByte: Byte = bArr[i]
            if (readByte.toInt() >= 0) {
                registry.intValue = readByte.toInt()
                return readInt
            }
            return readVarint32Slow(readByte.toInt(), bArr, readInt, registry)
        }

        /**
         * Continues a varint whose first byte, readByte, had its high bit set and was already
         * consumed. i points at the second byte. At most five bytes feed the 32-bit result, so
         * bits above 32 are dropped. Further continuation bytes of a ten-byte encoding are
         * skipped, which lets a negative int32 written as ten bytes decode back to the same
         * negative value. The value is left in registry.intValue, and the
         * return is the offset after the last byte read.
         */
        fun readVarint32Slow(readByte: Int, bArr: ByteArray, i: Int, registry: ParseRegistry): Int {
            val i2: Int
            var readInt: Byte = bArr[i]
            var readInt2 = i + 1
            // i3 keeps the low seven bits of the first byte, and each later byte adds seven bits
            // at shifts 7, 14, 21 and then 28. Example: for 96 01, i3 is 22 and i2 is 1 shl 7 =
            // 128, so intValue is 150 and the return is i + 1.
            var i3 = readByte and 127
            if (readInt.toInt() >= 0) {
                // Two-byte value: the second byte's high bit is clear, so the whole byte is
                // shifted in.
                i2 = readInt.toInt() shl 7
            } else {
                i3 = i3 or ((readInt.toInt() and 127) shl 7)
                readInt = bArr[readInt2]
                readInt2 = i + 2
                if (readInt.toInt() >= 0) {
                    registry.intValue = i3 or (readInt.toInt() shl 14)
                    return readInt2
                }
                i3 = i3 or ((readInt.toInt() and 127) shl 14)
                readInt = bArr[readInt2]
                readInt2 = i + 3
                if (readInt.toInt() < 0) {
                    i3 = i3 or ((readInt.toInt() and 127) shl 21)
                    readInt = bArr[readInt2]
                    readInt2 = i + 4
                    if (readInt.toInt() >= 0) {
                        // A fifth byte shifted left by 28 keeps only its low four bits, because
                        // the rest fall off the Int.
                        registry.intValue = i3 or (readInt.toInt() shl 28)
                        return readInt2
                    }
                    i3 = i3 or ((readInt.toInt() and 127) shl 28)
                    // skip the remaining bytes of an over-long varint
                    while (bArr[readInt2++].toInt() < 0) {
                    }
                    // Bits from the skipped bytes are dropped, leaving the low 32 bits. Example:
                    // -1 written as nine FF bytes then 01 gives i3 = -1 and returns i + 9, just
                    // past the tenth byte.
                    registry.intValue = i3
                    return readInt2
                }
                // Reached when the fourth byte has its high bit clear. That byte is shifted by 21
                // and the return is i + 3.
                i2 = readInt.toInt() shl 21
            }
            registry.intValue = i3 or i2
            return readInt2
        }

        /**
         * Reads the unpacked form of a repeated int32 field. offset points at the first value,
         * whose tag was already read, and i is the tag that must come before every further value.
         * Reaching limit returns right after the last value, and a different tag returns the
         * offset of that tag. Example: with tag 8, bytes 05 08 07 10 add 5 and 7 and return the
         * offset of the 10 byte.
         */
        fun readRepeatedInt32s(i: Int, bArr: ByteArray, offset: Int, limit: Int, proto: ProtobufList, registry: ParseRegistry): Int {
            val intArrayListCast = proto as IntArrayList
            var readVarint322 = readVarint32(bArr, offset, registry)
            while (true) {
                intArrayListCast.addInt(registry.intValue)
                if (readVarint322 >= limit) {
                    return readVarint322
                }
                val readVarint321 = readVarint32(bArr, readVarint322, registry)
                if (i != registry.intValue) {
                    break
                }
                readVarint322 = readVarint32(bArr, readVarint321, registry)
            }
            return readVarint322
        }

        /**
         * Decodes a varint into registry.longValue, adding seven bits per byte until a byte with
         * its high bit clear. Example: AC 02 gives 44 from the first byte plus 2 shl 7, which is
         * 300, and returns i + 2.
         */
        fun readVarint64(bArr: ByteArray, i: Int, registry: ParseRegistry): Int {
            val j: Long = bArr[i].toLong()
            if (j >= 0) {
                registry.longValue = j
                return i + 1
            }
            var readInt3 = i + 2
            var j2: Byte = bArr[i + 1]
            // Converting the first byte to Long extends its sign, so and 127 removes the extra
            // bits before the second byte is merged at shift 7.
            var result: Long = (j and 127) or ((j2.toInt() and 127).toLong() shl 7)
            var i4: Int = 7
            while (j2 < 0) {
                j2 = bArr[readInt3]
                i4 += 7
                result = result or ((j2.toInt() and 127).toLong() shl i4)
                readInt3++
            }
            registry.longValue = result
            return readInt3
        }

        @Throws(InvalidProtocolBufferException::class)
        fun parseGroupWithDepth(newInstance: Any, schema: Schema, bArr: ByteArray, i: Int, end: Int, startFieldNumber: Int, registry: ParseRegistry): Int {
            // schema must be a MessageSchema, or the cast throws ClassCastException. The depth
            // counter goes up before parseFields and back down after it, so each nesting level
            // costs one step toward the limit of 100.
            val reflectSchema = schema as MessageSchema
            if (++registry.recursionDepth >= 100) {
                throw InvalidProtocolBufferException("Protocol message had too many levels of nesting.  May be malicious.  Use setRecursionLimit() to increase the recursion depth limit.")
            }
            val parseFields = reflectSchema.parseFields(newInstance, bArr, i, end, startFieldNumber, registry)
            registry.recursionDepth--
            registry.`object` = newInstance
            return parseFields
        }

        @Throws(InvalidProtocolBufferException::class)
        fun parseLengthDelimitedMessage(obj: Any, schema: Schema, bArr: ByteArray, i: Int, limit: Int, registry: ParseRegistry): Int {
            // The length prefix is read inline when it fits in one byte. A negative byte means a
            // multi-byte varint, which readVarint32Slow finishes. Example: a length byte 05 at i
            // covers i + 1 through i + 5, and the return is i + 6.
            var readInt = i + 1
            var length: Int = bArr[i].toInt()
            if (length < 0) {
                readInt = readVarint32Slow(length, bArr, readInt, registry)
                length = registry.intValue
            }
            // The message must fit between the end of the prefix and limit. A negative length can
            // only come from a multi-byte varint whose value set the Int's sign bit.
            if (length < 0 || length > limit - readInt) {
                throw InvalidProtocolBufferException("While parsing a protocol message, the input ended unexpectedly in the middle of a field.  This could mean either that the input has been truncated or that an embedded message misreported its own length.")
            }
            if (++registry.recursionDepth >= 100) {
                throw InvalidProtocolBufferException("Protocol message had too many levels of nesting.  May be malicious.  Use setRecursionLimit() to increase the recursion depth limit.")
            }
            val i5 = length + readInt
            // mergeFrom is given i5 as its end offset, the first byte after this message.
            schema.mergeFrom(obj, bArr, readInt, i5, registry)
            registry.recursionDepth--
            registry.`object` = obj
            return i5
        }

        /**
         * Reads eight bytes from i as a little-endian 64-bit value, masking each to 0..255 before
         * shifting. Example: 01 followed by seven 00 bytes gives 1, and eight FF bytes give -1.
         */
        fun readFixed64(i: Int, bArr: ByteArray): Long {
            return ((bArr[i].toLong()) and 255) or ((bArr[i + 1].toInt().toLong() and 255) shl 8) or ((bArr[i + 2].toInt().toLong() and 255) shl 16) or ((bArr[i + 3].toInt().toLong() and 255) shl 24) or ((bArr[i + 4].toInt().toLong() and 255) shl 32) or ((bArr[i + 5].toInt().toLong() and 255) shl 40) or ((bArr[i + 6].toInt().toLong() and 255) shl 48) or ((bArr[i + 7].toInt().toLong() and 255) shl 56)
        }

        fun addSuppressedThrowable(t: Throwable, suppressed: Throwable) {
            // The same object is skipped because Throwable.addSuppressed throws
            // IllegalArgumentException when a throwable is asked to suppress itself.
            if (t !== suppressed) {
                // A null value from N6.a_2.a takes the direct addSuppressed call. On the other
                // branch, a null M6.a_2.a leaves t unchanged.
                val apiLevel: Int? = N6.a_2.a
                if (apiLevel != null && apiLevel < 19) {
                    // below API level 19 the reflected method is used
                    val m = M6.a_2.a
                    if (m != null) {
                        m.invoke(t, suppressed)
                    }
                } else {
                    t.addSuppressed(suppressed)
                }
            }
        }

        /**
         * 想定されるサイズからHashMapのキャパシティを返します。
         * @param expectedSize 想定されるHashMapのサイズ。
         */
        fun computeHashMapCapacity(expectedSize: Int): Int {
            // Below 3 the capacity is expectedSize + 1, after CollectPreconditions.checkNonnegative
            // is given the argument. From 3 up to 2^30 it is ceil(expectedSize / 0.75), so the default load factor holds
            // expectedSize entries without a resize: 12 gives 16. 2^30 and above give
            // Integer.MAX_VALUE.
            if (expectedSize < 3) {
                // A negative size throws from checkNonnegative, and 0, 1 and 2 give 1, 2 and 3.
                CollectPreconditions.checkNonnegative(expectedSize, "expectedSize")
                return expectedSize + 1
            } else if (expectedSize < 1073741824) {
                // Example: 13 / 0.75 is 17.33, which is rounded up to 18.
                return Math.ceil(expectedSize / 0.75).toInt()
            }
            return Integer.MAX_VALUE
        }

        /**
         * 条件が偽の場合、メッセージ付きのエラーを発生させます。
         */
        @Throws(O_2::class)
        fun checkState(s: String, condition: Boolean) {
            // A false condition throws the value that O_2.a builds from s and null. A true
            // condition returns with no effect.
            if (!condition) {
                throw O_2.a(s, null)
            }
        }

        /**
         * エラーを発生させ、配列の要素数までの間に空のものが入っていないかを確認します。
         */
        fun checkElementsNotNull(i: Int, vararg objects: Any?) {
            // Only the first i entries are checked, so a null at a later position passes. An i
            // larger than the array throws ArrayIndexOutOfBoundsException. The message gives the
            // index of the first null found, for example "at index 2".
            for (index in 0 until i) {
                if (objects[index] == null) {
                    throw NullPointerException("at index ".plus(index))
                }
            }
        }

        /**
         * エラーを発生させ、値が負でないことを確認します。
         */
        fun checkNonNegative(name: String, value: Long) {
            // Zero passes. The message shows both the name and the value, for example "count (-1)
            // must be >= 0".
            if (value < 0) {
                throw IllegalArgumentException(
                    name + " (" + value + ") must be >= 0"
                )
            }
        }

        /**
         * エラーを発生させ、toIndexがサイズを超えていないことを確認します。
         */
        fun checkToIndex(i: Int, size: Int) {
            // toIndex equal to size is allowed, as an exclusive end index. Example: with size 5, 5
            // passes and 6 throws.
            if (i > size) {
                throw IndexOutOfBoundsException(
                    "toIndex ($i) is greater than size ($size)."
                )
            }
        }

        /**
         * Implements `Map.equals` with the same semantics described in its
         * documentation.
         */
        fun mapEquals(map: Map<*, *>, `object`: Any?): Boolean {
            // Comparing entry sets makes equality independent of the Map class and its iteration
            // order, so a HashMap and a LinkedHashMap with the same pairs are equal. A null or a
            // non-Map argument gives false.
            if (map === `object`) {
                return true
            } else if (`object` is Map<*, *>) {
                return map.entries == `object`.entries
            }
            return false
        }

        /**
         * Looks up the column index for a given column name.
         *
         * @param name The name of the column.
         * @return The index of the column, or -1 if it is not found.
         */
        fun getColumnIndex(cursor: Cursor, name: String): Int {
            // 이름 그대로 인덱스를 찾음
            var index: Int = cursor.getColumnIndex(name)
            // Cursor.getColumnIndex returns -1 for a missing name, so any non-negative value is a
            // match.
            if (index >= 0) {
                return index
            }
            // sqlite의 identifier 형태로 컬럼명 변경;
            index = cursor.getColumnIndex("`$name`")
            if (index >= 0) {
                return index
            }
            // API 25 이하에서는 접두사가 붙은 컬럼명도 찾음
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
                // An empty name skips the scan, which would otherwise match any column whose name
                // ends in a dot.
                if (name.isNotEmpty()) {
                    var i = 0
                    for (columnName in cursor.columnNames) {
                        // The length test leaves room for at least one character before the dot.
                        // Example: for name id, t.id matches by its .id suffix and `t.id` by its
                        // leading backquote and .id` suffix. The index returned is the column's
                        // position in columnNames.
                        if (columnName.length >= name.length + 2 &&
                            (columnName.endsWith(".$name") || columnName[0] == '`' && columnName.endsWith(
                                    ".$name`"
                                ))
                        ) {
                            return i
                        }
                        i += 1
                    }
                }
            }
            // -1 matches what Cursor.getColumnIndex returns for a missing column.
            return -1
        }

        /** Checks if the column index are present in the given cursor and then returns it. */
        fun getColumnIndexOrThrow(cursor: Cursor, name: String): Int {
            // All three strategies of getColumnIndex are tried before this method gives up.
            val index: Int = getColumnIndex(cursor, name)
            if (index >= 0) {
                return index
            }
            // Reading the column names is wrapped in try, so a failure there still ends in the
            // IllegalArgumentException below, listing "unknown" as the columns.
            val columnNames = try {
                cursor.columnNames.joinToString()
            } catch (e: Exception) {
                Log.d("RoomCursorUtil", "Cannot collect column names for debug purposes", e)
                "unknown"
            }
            throw IllegalArgumentException(
                "column '$name' does not exist. Available columns: $columnNames"
            )
        }

        /**
         * Picks one padding resource by orientation and resolves it to pixels. The screen counts
         * as portrait only when its width is less than its height, so a square screen uses the
         * landscape resource. A dimension is converted with the display metrics. A fraction is
         * taken of the screen width for both base and parent base, so 10% on a 1080-pixel width
         * gives 108. Any other type returns WRAP_CONTENT, which is -2.
         */
        val Context.widthDimensionPixels: Int
            get() {
                val displayMetrics = resources.displayMetrics
                val portrait = displayMetrics.widthPixels < displayMetrics.heightPixels
                val resId =
                    if (portrait) R.dimen.m3_lb_watch_padding_horizontal else R.dimen.m3_lb_tv_padding_horizontal

                val tv = TypedValue()
                // resolveRefs set to true follows resource references to the final value before
                // its type is checked.
                resources.getValue(resId, tv, true)
                val paddingPx: Float = when (tv.type) {
                    TypedValue.TYPE_DIMENSION -> {
                        tv.getDimension(displayMetrics)
                    }
                    TypedValue.TYPE_FRACTION -> {
                        tv.getFraction(
                            displayMetrics.widthPixels.toFloat(),
                            displayMetrics.widthPixels.toFloat()
                        )
                    }
                    else -> {
                        return ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                }
                // toInt truncates toward zero, so 24.7 pixels becomes 24.
                return paddingPx.toInt()
            }

        /**
         * @param media はdart側から送られてくるMediaInfo
         * @return CastMediaInfo
         * @throws IllegalArgumentException 必須フィールドがない場合、または値が不正な場合
         */
        fun toMediaInfo(media: MediaInfoMessage?): MediaInfo? {
            // A null message returns null before any check. Every later failure throws, so a
            // partly built MediaInfo is never returned.
            if (media == null) return null

            // stream type (0 means not set)
            val streamTypeValue = media.streamType
            if (streamTypeValue == 0) {
                throw IllegalArgumentException("streamType is a required field")
            }
            // Zero is checked first because it marks an unset field. Other values go through
            // EnumOrdinals.ordinal, and an unmapped ordinal throws
            // NoWhenBranchMatchedException.
            val streamType = when (EnumOrdinals.ordinal(streamTypeValue)) {
                0 -> MediaInfo.STREAM_TYPE_INVALID
                1 -> MediaInfo.STREAM_TYPE_NONE
                2 -> MediaInfo.STREAM_TYPE_BUFFERED
                3 -> MediaInfo.STREAM_TYPE_LIVE
                else -> throw NoWhenBranchMatchedException()
            }

            // customData
            val customData = JsonWrapper(media.customData ?: "{}")
            // contentId
            val contentId = media.contentId
            require(!(streamType < MediaInfo.STREAM_TYPE_INVALID || streamType > MediaInfo.STREAM_TYPE_LIVE)) { "invalid stream type" }
            // contentType
            val contentType = media.contentType
            // streamDuration
            val duration = media.duration ?: throw IllegalArgumentException("streamDuration is a required field")
            // UNKNOWN_DURATION is the only negative value accepted. Any other negative duration
            // throws, while zero and positive values pass.
            if (duration < 0 && duration != MediaInfo.UNKNOWN_DURATION) throw IllegalArgumentException(
                "Invalid stream duration"
            )
            // customData is parsed into a JsonWrapper and then turned back into text, so a missing
            // value is parsed from "{}".
            val customDataJson = customData.toString()

            // metadata
            val metadataMessage = media.metadata
            val metaData: MediaMetadata? = if (metadataMessage != null) {
                val metadataType = metadataMessage.metadataType
                // A metadataType of 0 builds the generic type directly, without calling
                // EnumOrdinals.
                val metadata = if (metadataType == 0) {
                    MediaMetadata(0)
                } else {
                    MediaMetadata(
                        when (EnumOrdinals.ordinal(metadataType)) {
                            0 -> 0 // generic
                            1 -> 1 // movie
                            2 -> 2 // tv show
                            3 -> 3 // music track
                            4 -> 4 // photo
                            5 -> 5 // audiobook chapter
                            // The seventh ordinal maps to 100 rather than 6, so a position in this
                            // table is not always the MediaMetadata type value.
                            6 -> 100 // user
                            else -> throw NoWhenBranchMatchedException()
                        }
                    )
                }

                // strings
                metadataMessage.strings?.let { strings ->
                    for (entry in strings.entries) {
                        // Each Dart-side key is mapped to its Cast metadata key string, and an
                        // unrecognized key ends the whole conversion with
                        // IllegalArgumentException.
                        val key = when (entry.key) {
                            "subtitle" -> "com.google.android.gms.cast.metadata.SUBTITLE"
                            "seriesTitle" -> "com.google.android.gms.cast.metadata.SERIES_TITLE"
                            "episodeNumber" -> "com.google.android.gms.cast.metadata.EPISODE_NUMBER"
                            "sectionStartTimeInMedia" -> "com.google.android.gms.cast.metadata.SECTION_START_TIME_IN_MEDIA"
                            "chapterTitle" -> "com.google.android.gms.cast.metadata.CHAPTER_TITLE"
                            "artist" -> "com.google.android.gms.cast.metadata.ARTIST"
                            "seasonNumber" -> "com.google.android.gms.cast.metadata.SEASON_NUMBER"
                            "albumArtist" -> "com.google.android.gms.cast.metadata.ALBUM_ARTIST"
                            "sectionStartAbsoluteTime" -> "com.google.android.gms.cast.metadata.SECTION_START_ABSOLUTE_TIME"
                            "locationLatitude" -> "com.google.android.gms.cast.metadata.LOCATION_LATITUDE"
                            "height" -> "com.google.android.gms.cast.metadata.HEIGHT"
                            "queueItemId" -> "com.google.android.gms.cast.metadata.QUEUE_ITEM_ID"
                            "broadcastDate" -> "com.google.android.gms.cast.metadata.BROADCAST_DATE"
                            "studio" -> "com.google.android.gms.cast.metadata.STUDIO"
                            "albumTitle" -> "com.google.android.gms.cast.metadata.ALBUM_TITLE"
                            "composer" -> "com.google.android.gms.cast.metadata.COMPOSER"
                            "discNumber" -> "com.google.android.gms.cast.metadata.DISC_NUMBER"
                            "chapterNumber" -> "com.google.android.gms.cast.metadata.CHAPTER_NUMBER"
                            "locationName" -> "com.google.android.gms.cast.metadata.LOCATION_NAME"
                            "title" -> "com.google.android.gms.cast.metadata.TITLE"
                            "width" -> "com.google.android.gms.cast.metadata.WIDTH"
                            "releaseDate" -> "com.google.android.gms.cast.metadata.RELEASE_DATE"
                            "trackNumber" -> "com.google.android.gms.cast.metadata.TRACK_NUMBER"
                            "creationDate" -> "com.google.android.gms.cast.metadata.CREATION_DATE"
                            "sectionStartTimeInContainer" -> "com.google.android.gms.cast.metadata.SECTION_START_TIME_IN_CONTAINER"
                            "locationLongitude" -> "com.google.android.gms.cast.metadata.LOCATION_LONGITUDE"
                            "sectionDuration" -> "com.google.android.gms.cast.metadata.SECTION_DURATION"
                            "bookTitle" -> "com.google.android.gms.cast.metadata.BOOK_TITLE"
                            else -> throw IllegalArgumentException("mediaMetadataKey.strings keys is incorrect")
                        }
                        // Every entry, including keys such as trackNumber and height, is stored
                        // with putString. entry.value must be a String for the cast to succeed.
                        val value = entry.value as String
                        MediaMetadata.checkKey(key)
                        metadata.bundle.putString(key, value)
                    }
                }

                // images
                metadataMessage.images?.forEach { image ->
                    metadata.images.add(WebImage(Uri.parse(image.url), 0, 0))
                }
                // Each image has been added as a WebImage with width and height both 0, and the
                // filled MediaMetadata is the result of this branch.
                metadata
            } else {
                null
            }

            // tracks
            val tracks: ArrayList<MediaTrack>? = media.tracks?.map { track ->
                // id
                val id = track.trackId ?: throw IllegalArgumentException("mediaTrack ID is a required field")
                // type (0 means not set)
                val trackTypeValue = track.trackType
                // Each track needs a non-null id and a non-zero type. Either one missing throws
                // for the whole conversion.
                if (trackTypeValue == 0) {
                    throw IllegalArgumentException("trackType is a required field")
                }
                val type = when (EnumOrdinals.ordinal(trackTypeValue)) {
                    0 -> MediaTrack.TYPE_UNKNOWN
                    1 -> MediaTrack.TYPE_TEXT
                    2 -> MediaTrack.TYPE_AUDIO
                    3 -> MediaTrack.TYPE_VIDEO
                    else -> throw NoWhenBranchMatchedException()
                }
                // name
                val name = track.name
                // contentId
                val trackContentId = track.contentId
                // subtype (0 means not set)
                val subtypeValue = track.subtype
                val subtype: Int
                // A zero subtype means unset and becomes SUBTYPE_NONE, which skips the text-track
                // check below.
                if (subtypeValue != 0) {
                    subtype = when (EnumOrdinals.ordinal(subtypeValue)) {
                        0 -> MediaTrack.SUBTYPE_UNKNOWN
                        1 -> MediaTrack.SUBTYPE_NONE
                        2 -> MediaTrack.SUBTYPE_SUBTITLES
                        3 -> MediaTrack.SUBTYPE_CAPTIONS
                        4 -> MediaTrack.SUBTYPE_DESCRIPTIONS
                        5 -> MediaTrack.SUBTYPE_CHAPTERS
                        6 -> MediaTrack.SUBTYPE_METADATA
                        else -> throw NoWhenBranchMatchedException()
                    }

                    if (subtype < MediaTrack.SUBTYPE_UNKNOWN || subtype > MediaTrack.SUBTYPE_METADATA) {
                        throw IllegalArgumentException("invalid subtype $subtype")
                    }
                    // A subtype other than NONE is accepted only on TYPE_TEXT tracks, so an audio
                    // track with SUBTITLES throws.
                    if (subtype != MediaTrack.SUBTYPE_NONE && type != MediaTrack.TYPE_TEXT) {
                        throw IllegalArgumentException("subtypes are only valid for text tracks")
                    }
                } else {
                    subtype = MediaTrack.SUBTYPE_NONE
                }

                // Only the id, type, content id, name and subtype come from the message; the other
                // constructor arguments are passed as null.
                MediaTrack(id, type, trackContentId, null, name, null, subtype, null, null)
            }?.let { ArrayList(it) }

            // tracks is null when the message had no track list. The arguments after
            // customDataJson are fixed as null, or -1L in one position.
            return MediaInfo(
                contentId, streamType, contentType, metaData, duration, tracks, null, customDataJson,
                null, null, null, null, -1L, null, null, null, null
            )
        }

        /**
         * Runs the auth step first, then the start callback, each on the result of the step
         * before. Callbacks run inside withContext(Dispatchers.IO), and a null result from either
         * keeps the task it was given.
         */
        suspend fun applyTaskCallbacks(context: Context, task: Task): Task {
            // updatedTask holds the latest task across both steps. Example: with a token expiring
            // in 5 seconds the auth callback runs. If it returns null, the original task is used,
            // its query and headers are merged, and that copy goes on to the start step.
            var updatedTask: Task? = null

            val onAuth = task.extras?.auth
            if (onAuth != null) run auth@{
                val expiresAt = onAuth.expiresAt
                // call the auth callback when the token expires within the next 10 seconds
                if (expiresAt != null && System.currentTimeMillis() + 10000 > expiresAt && onAuth.authCallback != null) {
                    Log.i("TaskWorker", "onAuth callback for taskId ${task.taskId}")
                    updatedTask = withContext(Dispatchers.IO) {
                        task.extras!!.auth!!.authCallback!!.invoke(context, task)
                    }
                }

                // A null result from the auth callback and a token not yet close to expiry both
                // leave authTask as the original task.
                val authTask = updatedTask ?: task
                updatedTask = authTask

                // refresh the onAuth object from the updated task; without one, go on to the start step
                val onAuthNew = authTask.extras?.auth ?: return@auth
                val newQueryParams = onAuthNew.mergeParams(onAuthNew.queryParams)
                val url = Uri.parse(authTask.url)
                val updatedQuery = if (newQueryParams.isNotEmpty()) {
                    val newUrlBuilder = url.buildUpon().clearQuery()
                    // The existing query comes first, and Map plus lets a new value replace an old
                    // one under the same name while keeping its position. Example: ?a=1&b=2 with a
                    // new b=3 is rebuilt as a=1&b=3. With no new parameters the URL is left as is.
                    val combinedParams = (url.queryParameterNames.associateWith { url.getQueryParameter(it) } + newQueryParams)
                    combinedParams.forEach { (key, value) ->
                        newUrlBuilder.appendQueryParameter(key, value)
                    }
                    newUrlBuilder.build()
                } else {
                    url
                }
                // Headers from mergeParams override task headers that have the same name.
                val newHeaders: Map<String, String> = authTask.headers +
                        onAuthNew.mergeParams(onAuthNew.headers)

                // update updatedTask with the new url and headers
                updatedTask = authTask.copy(url = updatedQuery.toString(), headers = newHeaders)
            }

            val startTask = updatedTask ?: task
            updatedTask = startTask
            // This check reads the start callback from the original task's extras. The call below
            // reads it from the task after the auth step, and if that callback is null the result
            // is null and that task is returned.
            if (task.extras?.startCallback == null) {
                return startTask
            }
            Log.i("TaskWorker", "onTaskStart callback for taskId ${startTask.taskId}")
            // The start callback receives the task after the auth step, not the original task.
            val result = withContext(Dispatchers.IO) {
                updatedTask!!.extras?.startCallback?.invoke(context, updatedTask!!)
            }
            return result ?: updatedTask!!
        }

        fun loadTaskMap(prefs: SharedPreferences): Map<*, *> {
            // A missing key, or a stored null, decodes as the empty object and gives an empty map.
            // Malformed JSON makes decodeFromString throw.
            val taskMapJsonString = prefs.getString("com.bbflight.background_downloader.taskMap.v2", "{}") ?: "{}"
            return Json.decodeFromString(MapSerializer(String.serializer(), Task.serializer()), taskMapJsonString)
        }

        fun hashLong(lng: Long): Int {
            // Folds the high 32 bits into the low 32 with xor, the same mix that Long.hashCode
            // uses. Example: 0x100000002 gives 2 xor 1, which is 3.
            return (lng xor (lng ushr 32)).toInt()
        }

        /** 이름이 일치하는 기능 중 하나라도 활성화되어 있는지 확인합니다. */
        fun hasEnabledFeature(feature: String): Boolean {
            // reads the static field so that its class is initialized
            WebViewFeatureInternal.VISUAL_STATE_CALLBACK
            // Every ApiFeature whose public name equals feature is collected, since more than one
            // entry can share a name.
            val features = HashSet<ConditionallySupportedFeature>()
            for (f in Collections.unmodifiableSet(ApiFeature.VALUES)) {
                if ((f as ApiFeature).publicFeatureName == feature) {
                    features.add(f)
                }
            }
            // A name with no matching feature throws rather than returning false. If several
            // features share the name, one supported by the framework or by the WebView is enough.
            if (features.isEmpty()) {
                throw RuntimeException("Unknown feature $feature")
            }
            for (f in features) {
                val apiFeature = f as ApiFeature
                if (apiFeature.isSupportedByFramework() || apiFeature.isSupportedByWebView()) {
                    return true
                }
            }
            return false
        }

        fun isFeatureSupported(context: Context, featureName: String): Boolean {
            // reads the static field so that its class is initialized
            WebViewFeatureInternal.VISUAL_STATE_CALLBACK
            // Same lookup as hasEnabledFeature but over StartupApiFeature, whose support check
            // takes a Context.
            val features = HashSet<StartupApiFeature>()
            for (feature in Collections.unmodifiableSet(StartupApiFeature.VALUES)) {
                if (feature.publicFeatureName == featureName) {
                    features.add(feature)
                }
            }
            // A name with no matching feature throws rather than returning false. If several
            // features share the name, one passing isSupported(context) is enough.
            if (features.isEmpty()) {
                throw RuntimeException("Unknown feature $featureName")
            }
            for (feature in features) {
                if (feature.isSupported(context)) {
                    return true
                }
            }
            return false
        }

        /**
         * Replaces each %s in order with the string form of the next argument. A null argument
         * becomes the text null. A toString that throws is logged as a warning and replaced by a
         * bracketed note naming the class, identity hash and exception. Example: "x %s" with 1 and
         * 2 gives "x 1 [2]", and "a %s b %s" with only 1 gives "a 1 b %s".
         */
        fun formatTemplate(template: String, vararg args: Any?): String {
            // the arguments are replaced in place
            @Suppress("UNCHECKED_CAST")
            val replacedArgs = args as Array<Any?>
            // args 리스트를 순차적으로 문자열 배열로 변경.
            // null 값은 'null' 로 대체
            for (i in replacedArgs.indices) {
                val arg = replacedArgs[i]
                replacedArgs[i] = if (arg == null) "null" else {
                    try {
                        arg.toString()
                    } catch (e: Exception) {
                        // Default toString() behavior - see Object.toString()
                        val objectToString =
                            arg.javaClass.name + "@" + Integer.toHexString(System.identityHashCode(arg))
                        // toString() 실패를 기록하고 계속 진행합니다.
                        Logger.getLogger("com.google.common.base.Strings")
                            .log(
                                Level.WARNING,
                                "Exception during lenientFormat for $objectToString",
                                e
                            )
                        "<$objectToString threw ${e.javaClass.name}>"
                    }
                }
            }

            // 인자마다 16자를 더해 버퍼 크기를 잡는다.
            val builder = StringBuilder(template.length + 16 * replacedArgs.size)
            var templateStart = 0
            var i = 0
            while (i < replacedArgs.size) {
                // Only the literal %s counts as a placeholder, so other sequences such as %d are
                // copied unchanged.
                val placeholderStart = template.indexOf("%s", templateStart)
                if (placeholderStart == -1) {
                    break
                }
                builder.append(template, templateStart, placeholderStart)
                builder.append(replacedArgs[i++])
                templateStart = placeholderStart + 2
            }
            // Everything after the last placeholder that was used, including any %s left without
            // an argument, is copied as is.
            builder.append(template, templateStart, template.length)

            // if we run out of placeholders, append the extra args in square braces
            if (i < replacedArgs.size) {
                builder.append(" [")
                builder.append(replacedArgs[i++])
                while (i < replacedArgs.size) {
                    builder.append(", ")
                    builder.append(replacedArgs[i++])
                }
                builder.append(']')
            }
            return builder.toString()
        }

        /**
         * Logs the recorded and dropped counts of on-demand fatal events only when the
         * FirebaseCrashlytics tag is loggable at DEBUG. It then submits the throwable, wrapped in
         * an IndexedRunnable with the core, to core.workers.common.
         */
        fun reportOnDemandFatal(throwable: FlutterError) {
            val core = FirebaseCrashlytics.getInstance().core
            val counter = core.counters
            if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                Log.d("FirebaseCrashlytics", "Recorded on-demand fatal events: " + counter.recorded.get(), null)
                Log.d("FirebaseCrashlytics", ("Dropped on-demand fatal events: "
                        + counter.dropped.get()), null)
            }
            core.workers.common.submit(IndexedRunnable(core, 22, throwable))
        }

        @JvmStatic
        fun resolveThemeAttribute(context: Context, attrRes: Int): TypedValue? {
            val typedValue = TypedValue()
            // resolveRefs set to true follows attribute references through the theme to the final
            // value. A missing attribute gives null rather than an empty TypedValue.
            return if (context.theme.resolveAttribute(attrRes, typedValue, true)) {
                typedValue
            } else null
        }

        /**
         * テーマ属性の値を取得します。存在しない場合は IllegalArgumentException を投げます。
         */
        @JvmStatic
        fun requireThemeAttribute(attributeResId: Int, context: Context, viewName: String): Int {
            // A missing attribute throws with a message naming the view and the attribute's
            // resource name. Otherwise the raw data field is returned, such as a color value,
            // rather than the whole TypedValue.
            val value: TypedValue = resolveThemeAttribute(context, attributeResId)
                ?: throw IllegalArgumentException(
                    String.format(
                        "%1\$s requires a value for the %2\$s attribute to be set in your app"
                                + " theme. You can either set the attribute in your theme or update your"
                                + " theme to inherit from Theme.MaterialComponents (or a descendant).",
                        viewName,
                        context.resources.getResourceName(attributeResId)
                    )
                )
            return value.data
        }

        /**
         * Multiplies, rotates left by 15 and multiplies again, with Int overflow wrapping at each
         * step. Zero stays zero, since every step maps 0 to 0.
         */
        fun mixHash(h: Int): Int {
            var h = h
            h *= -0x3361d2af
            h = Integer.rotateLeft(h, 15)
            h *= 461_845_907
            return h
        }

        fun hashObject(o: Any?): Int {
            // null is treated as a hashCode of 0, so hashObject(null) returns 0.
            return mixHash(o?.hashCode() ?: 0)
        }

        /**
         * Exception의 stacktrace를 문자열로 변환합
         *
         * @param e exception
         * @return converted string
         */
        fun stackTraceToString(e: Exception): String {
            // The trace, including any cause chain that printStackTrace writes, is collected in
            // memory. flush pushes anything still pending into the StringWriter before it is read.
            val result = StringWriter()
            val printWriter = PrintWriter(result)
            e.printStackTrace(printWriter)
            printWriter.flush()
            return result.toString()
        }

        // Recursively converts a given object to a valid json object
        fun toJsonValue(obj: Any?): Any? {
            // The checks run in this order: null, values already of type JsonList or JsonWrapper,
            // the NULL marker, collections, arrays, maps, primitives and strings, then other
            // java.* classes as text. Anything else gives null. Example: listOf(1, null,
            // arrayOf(2)) becomes a JsonList holding 1, JsonWrapper.NULL and a nested list holding
            // 2.
            val jsonNull = JsonWrapper.NULL
            // If null, return the NULL representation
            if (obj == null) {
                return jsonNull
            }

            // If it's a JSONObject or JSONArray, return it as is
            if (obj is JsonList || obj is JsonWrapper) {
                return obj
            }

            // If the object equals NULL, return it as is
            if (obj == jsonNull) {
                return obj
            }

            try {
                // If it's a Collection, convert it to JSONArray
                if (obj is Collection<*>) {
                    val array = JsonList()
                    for (value in obj) {
                        array.add(toJsonValue(value))
                    }
                    return array
                }
                // If it's an array, convert it to JSONArray
                if (obj.javaClass.isArray) {
                    val array = JsonList()
                    val length = java.lang.reflect.Array.getLength(obj)
                    for (i in 0 until length) {
                        array.add(toJsonValue(java.lang.reflect.Array.get(obj, i)))
                    }
                    return array
                }
                // If it's a Map, convert it to JSONObject
                if (obj is Map<*, *>) {
                    val json = JsonWrapper()

                    for ((key1, value) in obj.entries) {
                        // Keys must be Strings. A non-String key throws ClassCastException, which
                        // the catch below turns into null for this whole map, while a failing
                        // value only becomes null in its own entry.
                        val key = key1 as String
                        json.putValue(toJsonValue(value), key)
                    }
                    return json
                }
                // Primitive wrappers and strings are returned as is
                if (obj is Boolean || obj is Byte || obj is Char || obj is Double || obj is Float || obj is Int || obj is Long || obj is Short || obj is String) {
                    return obj
                }
                // Other java.* types are converted to their string form
                if (obj.javaClass.getPackage().name.startsWith("java.")) {
                    return obj.toString()
                }
            } catch (e: Exception) {
                // a failed conversion yields null
            }

            // If the object doesn't match any of the above, return null
            return null
        }

        /**
         * Describes a throwable as its string form, its simple class name, and its cause with stack trace.
         *
         * @param obj The throwable to describe.
         * @return A list of the three descriptions.
         */
        fun describeThrowable(obj: Throwable): ArrayList<String> {
            // The order is fixed: toString first, the simple class name second, then the cause and
            // the full stack trace. A null cause prints as "Cause: null".
            val result = ArrayList<String>(3)
            result.add(obj.toString())
            result.add(obj.javaClass.simpleName)
            result.add("Cause: " + obj.cause + ", Stacktrace: " + Log.getStackTraceString(obj))
            return result
        }

        /**
         * The byte count and the resulting bytes both pass through the registry. A zero count
         * stores ByteString.EMPTY without calling ByteString.copyFrom.
         */
        @Throws(InvalidProtocolBufferException::class)
        fun readBytes(data: ByteArray, offset: Int, registry: ParseRegistry): Int {
            // Example: bytes 03 61 62 63 at offset store a three-byte ByteString and return offset
            // + 4. The size is checked against the end of the whole array.
            val nextOffset = readVarint32(data, offset, registry)
            val readBytesSize = registry.intValue

            // Reject negative sizes.
            if (readBytesSize < 0) {
                throw InvalidProtocolBufferException("CodedInputStream encountered an embedded string or message which claimed to have negative size.")
            }

            // 데이터 크기를 초과하지 않았는지 확인
            if (readBytesSize > data.size - nextOffset) {
                throw InvalidProtocolBufferException("While parsing a protocol message, the input ended unexpectedly in the middle of a field.  This could mean either that the input has been truncated or that an embedded message misreported its own length.")
            }

            // Read data from the buffer.
            if (readBytesSize == 0) {
                registry.`object` = ByteString.EMPTY
            } else {
                registry.`object` = ByteString.copyFrom(data, nextOffset, readBytesSize)
            }
            return nextOffset + readBytesSize
        }
    }
}
