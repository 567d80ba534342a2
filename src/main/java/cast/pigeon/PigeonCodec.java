/*
 * Extends Flutter's StandardMessageCodec with one custom type. A MediaStatusMessage is written as
 * the marker byte followed by its toList list, and reading that marker rebuilds the message with
 * fromList. Every other value uses the standard encoding.
 */
package cast.pigeon;

import io.flutter.plugin.common.StandardMessageCodec;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.List;

/** The CastFlutterApi message codec: Flutter's standard message format plus pigeon's custom type 129 for MediaStatusMessage. */
public class PigeonCodec extends StandardMessageCodec {
    public static final PigeonCodec INSTANCE = new PigeonCodec();

    /**
     * (byte) 129 is -127. stream.write keeps the low 8 bits (0x81), and reading gives back -127,
     * so the write and the comparison agree.
     */
    private static final byte MEDIA_STATUS = (byte) 129;

    @Override
    protected void writeValue(ByteArrayOutputStream stream, Object value) {
        if (value instanceof MediaStatusMessage) {
            stream.write(MEDIA_STATUS);
            // The recursive call comes back into this override, so the values inside the list use
            // the same codec.
            writeValue(stream, ((MediaStatusMessage) value).toList());
        } else {
            super.writeValue(stream, value);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Object readValueOfType(byte type, ByteBuffer buffer) {
        if (type == MEDIA_STATUS) {
            return MediaStatusMessage.fromList((List<Object>) readValue(buffer));
        }
        return super.readValueOfType(type, buffer);
    }
}
