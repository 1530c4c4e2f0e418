/*
 * Decodes a ValueParcelable from a Parcel by reading tagged fields until the object's end
 * position. Field id 1 is a string, 2 a long and 3 an int, and any other id is skipped. Fields
 * absent from the parcel stay null or zero.
 */
package app.measurement;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelReader;

public final class EventParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int header = ParcelReader.beginHeader(parcel);
        String name = null;
        long timestamp = 0;
        // This is an int field; it is read from id 3 and passed third to ValueParcelable.
        int origin = 0;
        while (parcel.dataPosition() < header) {
            int fieldHeader = ParcelReader.readFieldHeader(parcel);
            switch (ParcelReader.getFieldId(fieldHeader)) {
                case 1:
                    name = ParcelReader.readString(parcel, fieldHeader);
                    break;
                case 2:
                    timestamp = ParcelReader.readLong(parcel, fieldHeader);
                    break;
                case 3:
                    origin = ParcelReader.readInt(parcel, fieldHeader);
                    break;
                default:
                    ParcelReader.skipField(parcel, fieldHeader);
                    break;
            }
        }
        ParcelReader.endHeader(parcel, header);
        return new ValueParcelable(name, timestamp, origin);
    }

    @Override
    public final Object[] newArray(int i) {
        // Returns a typed array of the requested size.
        return new ValueParcelable[i];
    }
}
