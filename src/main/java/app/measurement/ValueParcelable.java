/*
 * Immutable name, timestamp and count value written to a Parcel, with CREATOR supplying instances
 * when reading.
 */
package app.measurement;

import android.os.Parcel;
import android.os.Parcelable;

public final class ValueParcelable extends q3.a_2 {
    public static final Parcelable.Creator<ValueParcelable> CREATOR = new EventParcelCreator();
    public final String name;
    public final long timestamp;
    public final int count;

    public ValueParcelable(String name, long timestamp, int count) {
        this.name = name;
        this.timestamp = timestamp;
        this.count = count;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The three fields go to calls with indices 1, 2 and 3 between q3.c_2.a and q3.c_2.b.
        // q3.c_2.b receives the value that q3.c_2.a returned.
        int header = q3.c_2.a(parcel);
        q3.c_2.o(parcel, 1, name, false);
        q3.c_2.l(parcel, 2, timestamp);
        q3.c_2.j(parcel, 3, count);
        q3.c_2.b(parcel, header);
    }
}
