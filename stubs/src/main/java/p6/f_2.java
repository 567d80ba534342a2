// Stand-in for the Flutter engine's BinaryMessenger (obfuscated as p6.f_2).
package p6;

import java.nio.ByteBuffer;

/** Sends binary messages on named channels and hands incoming ones to the handler set for a channel. */
public interface f_2 {
    /** Receives the other side's answer; null when nobody listens on the channel. */
    interface Reply {
        void reply(ByteBuffer reply);
    }

    /** Handles the messages that arrive on one channel. */
    interface Handler {
        void onMessage(ByteBuffer message, Reply reply);
    }

    void send(String channel, ByteBuffer message, Reply callback);

    void setMessageHandler(String channel, Handler handler);
}
