package q3;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the vendor base library's reader of tagged-field parcels. The format: an object
 * is an int length of its body, then its fields; a field is an int header, id in the low 16 bits
 * and the value's length in bytes in the high 16 bits (0xFFFF: an int length follows), then the
 * value as Parcel writes it.
 */
public final class b {
    private b() {}

    /** Reads the object's length and returns the position where its body ends. */
    public static int v(Parcel parcel) {
        int length = parcel.readInt();
        int end = parcel.dataPosition() + length;
        if (length < 0 || end > parcel.dataSize()) {
            throw new BadParcelableException("bad object length " + length);
        }
        return end;
    }

    /** Reads a field header. */
    public static int o(Parcel parcel) {
        return parcel.readInt();
    }

    /** The field id of a header. */
    public static int i(int header) {
        return header & 0xFFFF;
    }

    private static int size(Parcel parcel, int header) {
        int size = header >>> 16;
        return size == 0xFFFF ? parcel.readInt() : size;
    }

    private static int sizeOf(Parcel parcel, int header, int expected) {
        int size = size(parcel, header);
        if (size != expected) {
            throw new BadParcelableException("field " + i(header) + " has " + size + " bytes, not " + expected);
        }
        return size;
    }

    public static String d(Parcel parcel, int header) {
        int size = size(parcel, header);
        if (size == 0) {
            return null;
        }
        int start = parcel.dataPosition();
        String value = parcel.readString();
        parcel.setDataPosition(start + size);
        return value;
    }

    public static int q(Parcel parcel, int header) {
        sizeOf(parcel, header, 4);
        return parcel.readInt();
    }

    public static long r(Parcel parcel, int header) {
        sizeOf(parcel, header, 8);
        return parcel.readLong();
    }

    public static <T> T c(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        int size = size(parcel, header);
        if (size == 0) {
            return null;
        }
        int start = parcel.dataPosition();
        T value = creator.createFromParcel(parcel);
        parcel.setDataPosition(start + size);
        return value;
    }

    /** Skips a field. */
    public static void u(Parcel parcel, int header) {
        int size = size(parcel, header);
        parcel.setDataPosition(parcel.dataPosition() + size);
    }

    /** Checks that the reader stands at the object's end. */
    public static void h(Parcel parcel, int end) {
        if (parcel.dataPosition() != end) {
            throw new BadParcelableException("object ends at " + end + ", reader at " + parcel.dataPosition());
        }
    }
}
