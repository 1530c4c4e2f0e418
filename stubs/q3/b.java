package q3;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelReader;

/**
 * Stand-in for the vendor base library's reader of tagged-field parcels, under the name the code
 * calls it by; the reading is app.parcel.ParcelReader's (the format q3.c_2 writes).
 */
public final class b {
    private b() {}

    /** Reads the object's header and returns the position where its body ends. */
    public static int v(Parcel parcel) {
        return ParcelReader.beginHeader(parcel);
    }

    /** Reads a field header. */
    public static int o(Parcel parcel) {
        return ParcelReader.readFieldHeader(parcel);
    }

    /** The field id of a header. */
    public static int i(int header) {
        return ParcelReader.getFieldId(header);
    }

    public static String d(Parcel parcel, int header) {
        return ParcelReader.readString(parcel, header);
    }

    public static int q(Parcel parcel, int header) {
        return ParcelReader.readInt(parcel, header);
    }

    public static long r(Parcel parcel, int header) {
        return ParcelReader.readLong(parcel, header);
    }

    public static <T> T c(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        return ParcelReader.readParcelable(parcel, header, creator);
    }

    /** Skips a field. */
    public static void u(Parcel parcel, int header) {
        ParcelReader.skipField(parcel, header);
    }

    /** Checks that the reader stands at the object's end. */
    public static void h(Parcel parcel, int end) {
        ParcelReader.endHeader(parcel, end);
    }
}
