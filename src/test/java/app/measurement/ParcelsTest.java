/*
 * Writes two records to a Parcel, copies the raw bytes into a second Parcel and rebuilds them
 * through their CREATOR, then checks that a sample of fields survives the trip. roundTrip is the
 * only helper. The test builds a conditional-property record that nests event and user-property
 * parcels, and an app-metadata record with thirty constructor arguments, then compares selected
 * fields of each.
 */
package app.measurement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What the engine hands to the service and keeps in its local queue reads back as written. */
@RunWith(RobolectricTestRunner.class)
public class ParcelsTest {

    /**
     * Marshalling to a byte array and unmarshalling into a fresh Parcel makes the read depend only
     * on the serialized bytes. The finally recycles the first parcel even when writing or reading
     * throws; the copy is recycled only on success.
     */
    private static <T> T roundTrip(Parcelable value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            byte[] bytes = parcel.marshall();
            Parcel copy = Parcel.obtain();
            copy.unmarshall(bytes, 0, bytes.length);
            // unmarshall leaves the position at the end of the data, so without rewinding,
            // createFromParcel would start reading past the last byte.
            copy.setDataPosition(0);
            T result = creator.createFromParcel(copy);
            copy.recycle();
            return result;
        } finally {
            parcel.recycle();
        }
    }

    @Test
    public void recordsReadBackAsWritten() {
        Bundle params = new Bundle();
        params.putLong("value", 3L);
        EventParcel event = new EventParcel("purchase", new BundleWrapper(params), "app", 1234L);
        // The user property is built with 5L and then 7L, and getValue is expected to give 7, so
        // the value read back is the third constructor argument.
        ConditionalPropertyParcel record = new ConditionalPropertyParcel("app.main", "app", new UserPropertyParcel("level", 5L, 7L, "app"),
                6L, true, "trigger", event, 8L, null, 9L, event);
        ConditionalPropertyParcel read = roundTrip(record, ConditionalPropertyParcel.CREATOR);
        assertEquals("app.main", read.appId);
        assertEquals(7L, read.property.getValue());
        assertEquals("trigger", read.triggerEventName);
        // The null argument must come back as null rather than as an empty event, while both event
        // arguments keep their name and bundle contents.
        assertNull(read.triggeredEvent);
        assertEquals("purchase", read.expiredEvent.name);
        assertEquals(3L, read.timedOutEvent.params.get("value"));
        assertEquals(9L, read.timeToLive);

        // The list includes a boxed Boolean.FALSE and a null list; the boxed value must read back
        // as FALSE, not null.
        AppMetadataRecord metadata = new AppMetadataRecord("app.main", "1:2", "1.0", 12L, "store", 82001L, 13L, "cfg",
                true, false, "iid", 0L, 14L, 1, true, false, "ad", Boolean.FALSE, 15L, Arrays.asList("a", "b"), null,
                "G11-", "sec", "fb", true, 16L, 30, "1-10", 2, 17L);
        AppMetadataRecord back = roundTrip(metadata, AppMetadataRecord.CREATOR);
        assertEquals(12L, back.versionCode);
        assertEquals("store", back.installerName);
        assertEquals(Boolean.FALSE, back.invertedSetting);
        assertEquals(Arrays.asList("a", "b"), back.cohortList);
        assertEquals("G11-", back.settingsString);
        assertEquals(30, back.settingsSource);
        assertEquals("1-10", back.propertyString);
        assertEquals(17L, back.disabledReasons);
    }
}
