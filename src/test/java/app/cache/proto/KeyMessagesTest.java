/*
 * Builds a wire message by hand, with a varint 256 in field 1 and the bytes of "key" in field 2,
 * then parses it as EmptyMessage. Serializing the parsed message must give back the same bytes, so
 * neither field is lost on the way, and an empty input must parse to the default instance.
 */
package app.cache.proto;

import static org.junit.Assert.assertEquals;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;

import org.junit.Test;

public class KeyMessagesTest {

    @Test
    public void messageWithValidInfoParsesAndKeepsUnknownFields() throws Exception {
        ByteString.Output out = ByteString.newOutput();
        CodedOutputStream coded = CodedOutputStream.newInstance(out);
        coded.writeUInt32(1, 256);
        coded.writeBytes(2, ByteString.copyFromUtf8("key"));
        // CodedOutputStream buffers its writes; without flush the ByteString taken next would miss
        // them.
        coded.flush();
        ByteString wire = out.toByteString();
        EmptyMessage message = EmptyMessage.parseFrom(wire, ExtensionRegistryLite.getEmptyRegistry());
        assertEquals(wire, message.toByteString());
        assertEquals(EmptyMessage.getDefaultInstance(),
                EmptyMessage.parseFrom(ByteString.EMPTY, ExtensionRegistryLite.getEmptyRegistry()));
    }
}
