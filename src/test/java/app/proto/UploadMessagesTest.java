/*
 * Round-trips upload messages through their byte form. An UploadBatch holds one UploadEvent with
 * an event and its parameters, a user property and a config entry, and a CounterSeries is checked
 * separately. Each check reads back the fields that were set and confirms that fields never set
 * report false from their has method.
 */
package app.proto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class UploadMessagesTest {
    @Test
    public void uploadBatchSurvivesTheWire() throws Exception {
        // The parameters use different value kinds, a long and a string, with one value each.
        EventMessage.Builder event = EventMessage.newBuilder().setName("level_up").setOrigin("app").setTimestamp(1234L)
                .addParam(EventField.newBuilder().setName("level").setLongValue(7L))
                .addParam(EventField.newBuilder().setName("hero").setStringValue("ann"));
        UploadEvent.Builder bundle = UploadEvent.newBuilder().setAppId("app.id").setSequence(3).setActive(true)
                .addEvent(event)
                .addUserProperty(UserProperty.newBuilder().setName("tier").setDoubleValue(1.5).build())
                .setEvaluation(Arrays.asList(ConfigEntry.newBuilder().setIndex(4).setValue(true).build()));

        // A bundle added with addBundle is read back through getUploadEvent.
        UploadBatch batch = UploadBatch.parseFrom(UploadBatch.newBuilder().addBundle(bundle).build().toByteArray());

        UploadEvent read = batch.getUploadEvent(0);
        assertEquals("app.id", read.getAppId());
        assertEquals(3, read.getSequence());
        assertTrue(read.getActive());
        // The platform was never set, so hasPlatform is false after parsing.
        assertFalse(read.hasPlatform());
        EventMessage readEvent = read.getEvent(0);
        assertEquals("level_up", readEvent.getName());
        assertEquals(1234L, readEvent.getTimestamp());
        assertEquals(7L, readEvent.getParams(0).getLongValue());
        assertTrue(readEvent.getParams(1).hasStringValue());
        // The string parameter reports only its string value, not a long one.
        assertFalse(readEvent.getParams(1).hasLongValue());
        assertEquals(1.5, read.getUserProperty(0).getDoubleValue(), 0.0);
        ConfigEntry audience = read.getConfigEntry(0);
        assertEquals(4, audience.getIndex());
        assertTrue(audience.getValue());
        // Only the index and value were set, so hasPrimary stays false.
        assertFalse(audience.hasPrimary());
    }

    @Test
    public void audienceCounterSeriesSurvivesTheWire() throws Exception {
        // A repeated int64 field, read back as numbers (EventCounters' own can't go on the wire:
        // its Measurement entries have hidden field names).
        CounterSeries series = CounterSeries.newBuilder().setIndex(2).addValue(1000L).addValue(2000L).build();
        CounterSeries read = CounterSeries.parseFrom(series.toByteArray());
        assertEquals(2, read.getIndex());
        // The repeated values come back in the order they were added.
        assertEquals(Arrays.asList(1000L, 2000L), read.getValueList());
    }
}
