// Stand-in for the Flutter engine's BasicMessageChannel (io.flutter.plugin.common.BasicMessageChannel).
package C6;

import java.nio.ByteBuffer;

import cast.pigeon.PigeonCodec;

/** A named channel that sends codec-encoded messages on a binary messenger. */
public class b_2 {
    /** Receives the decoded answer of the other side (null when nobody listens). */
    public interface Reply {
        void reply(Object reply);
    }

    private final p6.f_2 messenger;
    private final String name;
    private final PigeonCodec codec;

    public b_2(p6.f_2 messenger, String name, PigeonCodec codec, Object taskQueue) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    /** Sends the message; the decoded answer goes to the reply, if any. */
    public void H(Object message, Reply reply) {
        p6.f_2.Reply binaryReply = null;
        if (reply != null) {
            binaryReply = (ByteBuffer answer) -> reply.reply(codec.decodeMessage(answer));
        }
        messenger.send(name, codec.encodeMessage(message), binaryReply);
    }
}
