/*
 * Writes raw protobuf fields by number with CodedOutputStream and parses them with each message
 * type's parser. The checks show which field number feeds which getter, how two fields that
 * compete for one value resolve, and how a repeated field collects its entries.
 */
package app.proto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;

import java.util.Arrays;

import org.junit.Test;

public class ProtoMessagesTest {

    @Test
    public void filterComparisonsParseFromTheWire() throws Exception {
        ByteString.Output out = ByteString.newOutput();
        CodedOutputStream coded = CodedOutputStream.newInstance(out);
        coded.writeEnum(1, HeaderMessage.Type.BETWEEN.getNumber());
        coded.writeString(4, "10");
        // Both field 4 and field 5 are written, but getData reports "20" from the later field 5,
        // and hasTag stays false.
        coded.writeString(5, "20");
        coded.flush();
        HeaderMessage header = HeaderMessage.getDefaultInstance().getParserForType().parseFrom(out.toByteString());
        assertEquals(HeaderMessage.Type.BETWEEN, header.getType());
        assertFalse(header.hasTag());
        assertEquals("20", header.getData());

        out = ByteString.newOutput();
        coded = CodedOutputStream.newInstance(out);
        coded.writeEnum(1, FooterMessage.Type.IN_LIST.getNumber());
        coded.writeBool(3, true);
        coded.writeString(4, "a");
        // Field 4 written twice appends to the id list in order, while field 3 sets filterId and
        // leaves value unset.
        coded.writeString(4, "b");
        coded.flush();
        FooterMessage footer = FooterMessage.getDefaultInstance().getParserForType().parseFrom(out.toByteString());
        assertEquals(FooterMessage.Type.IN_LIST, footer.getType());
        assertTrue(footer.hasFilterId() && footer.getFilterId());
        assertFalse(footer.hasValue());
        assertEquals(Arrays.asList("a", "b"), footer.getIdList());
        // Serialising and parsing again gives an equal message, so nothing is lost on the round
        // trip.
        assertEquals(footer, FooterMessage.getDefaultInstance().getParserForType().parseFrom(footer.toByteString()));
    }
}
