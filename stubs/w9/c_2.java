package w9;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the UI toolkit's binary messenger (outside code, obfuscated as w9.c_2): keeps one
 * handler per channel name and delivers a message in bytes to it, handing on the handler's reply.
 * A message on a channel without a handler gets a null reply.
 */
public class c_2 {
    /** Receives the messages of one channel. */
    public interface BinaryHandler {
        void onMessage(ByteBuffer message, BinaryReply reply);
    }

    /** Takes the reply to one message; null means no reply. */
    public interface BinaryReply {
        void reply(ByteBuffer reply);
    }

    private final Map<String, BinaryHandler> handlers = new HashMap<>();

    /** Sets the channel's handler; null clears it. */
    public void setMessageHandler(String channel, BinaryHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    public void send(String channel, ByteBuffer message, BinaryReply callback) {
        BinaryHandler handler = handlers.get(channel);
        if (handler == null) {
            callback.reply(null);
        } else {
            handler.onMessage(message, callback);
        }
    }
}
