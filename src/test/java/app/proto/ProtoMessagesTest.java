package app.proto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;

import java.util.Arrays;

import org.junit.Test;

public class ProtoMessagesTest {

    @Test
    public void runtimeReachesEachDispatchCaseByItsNumber() {
        Measurement base = Measurement.getDefaultInstance();
        assertTrue(base.getParserForType() instanceof GeneratedMessageLite.DefaultParser);
        assertSame(base, base.getDefaultInstanceForType());
        assertTrue(base.isInitialized());
        Measurement.Builder builder = Measurement.newBuilder().setCount(3).setTimestamp(1700000000000L);
        assertTrue(builder instanceof Measurement.Builder);
    }

    @Test
    public void filterSequenceKeepsCountAndTimestampWithTheirPresence() {
        Measurement base = Measurement.getDefaultInstance();
        Measurement measurement = (Measurement) base.dispatch(GeneratedMessageLite.e_2.d, null, null);
        assertNotSame(base, measurement);
        Measurement.setTimestampOf(measurement, 1700000000000L);
        assertFalse(measurement.hasCount());
        assertTrue(measurement.hasTimestamp());
        assertEquals(1700000000000L, measurement.getTimestamp());
    }

    @Test
    public void filterComparisonsParseFromTheWire() throws Exception {
        ByteString.Output out = ByteString.newOutput();
        CodedOutputStream coded = CodedOutputStream.newInstance(out);
        coded.writeEnum(1, HeaderMessage.Type.BETWEEN.getNumber());
        coded.writeString(4, "10");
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
        coded.writeString(4, "b");
        coded.flush();
        FooterMessage footer = FooterMessage.getDefaultInstance().getParserForType().parseFrom(out.toByteString());
        assertEquals(FooterMessage.Type.IN_LIST, footer.getType());
        assertTrue(footer.hasFilterId() && footer.getFilterId());
        assertFalse(footer.hasValue());
        assertEquals(Arrays.asList("a", "b"), footer.getIdList());
        assertEquals(footer, FooterMessage.getDefaultInstance().getParserForType().parseFrom(footer.toByteString()));
    }

    @Test
    public void filterDefinitionBuilderKeepsItsTitleAndRecords() {
        MessageBatch.Builder filter = MessageBatch.newBuilder().setTitle("purchase");
        assertEquals("purchase", filter.getTitle());
        assertEquals(0, filter.getItemsCount());
        RecordMessage record = RecordMessage.getDefaultInstance();
        assertSame(HeaderMessage.getDefaultInstance(), record.getHeader());
        assertSame(FooterMessage.getDefaultInstance(), record.getFooter());
    }
}
