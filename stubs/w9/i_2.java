package w9;

import java.nio.ByteBuffer;

/**
 * Stand-in for the UI toolkit's message codec interface (outside code, obfuscated as w9.i_2): turns
 * a message into the bytes that cross a channel and back.
 */
public interface i_2<T> {
    ByteBuffer encodeMessage(T message);

    T decodeMessage(ByteBuffer message);
}
