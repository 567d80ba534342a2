// Stand-in for the Flutter engine's BasicMessageChannel (io.flutter.plugin.common.BasicMessageChannel).
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

import cast.pigeon.PigeonCodec;

/** A named channel that sends codec-encoded messages on a binary messenger. */
public class BasicMessageChannel {
    /** Receives the decoded answer of the other side (null when nobody listens). */
    public interface Reply {
        void reply(Object reply);
    }

    private final BinaryMessenger messenger;
    private final String name;
    private final PigeonCodec codec;

    public BasicMessageChannel(BinaryMessenger messenger, String name, PigeonCodec codec, Object taskQueue) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    /** Sends the message; the decoded answer goes to the reply, if any. */
    public void send(Object message, Reply reply) {
        BinaryMessenger.BinaryReply binaryReply = null;
        if (reply != null) {
            // An exception from decoding or from the reply reaches the sender here, while the
            // engine's channel catches and logs it.
            binaryReply = (ByteBuffer answer) -> reply.reply(codec.decodeMessage(answer));
        }
        messenger.send(name, codec.encodeMessage(message), binaryReply);
    }
}
