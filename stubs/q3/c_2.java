package q3;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Stand-in for the platform services library's tagged-field parcel writer. An object is a
 * magic int and a length followed by its fields; each field is its id, the length of its value,
 * then the value. A null value written as nullable is a field of length 0.
 * app.parcel.ParcelReader reads this layout.
 */
public final class c_2 {

  public static final int OBJECT_MAGIC = 0x4f45;

  private c_2() {
  }

  /** Begins an object; returns the position at which its fields start. */
  public static int a(Parcel parcel) {
    parcel.writeInt(OBJECT_MAGIC);
    parcel.writeInt(0);
    return parcel.dataPosition();
  }

  /** Ends the object begun at start by writing its length. */
  public static int b(Parcel parcel, int start) {
    patchLength(parcel, start);
    return start;
  }

  private static int beginField(Parcel parcel, int id) {
    parcel.writeInt(id);
    parcel.writeInt(0);
    return parcel.dataPosition();
  }

  private static void patchLength(Parcel parcel, int start) {
    int end = parcel.dataPosition();
    parcel.setDataPosition(start - 4);
    parcel.writeInt(end - start);
    parcel.setDataPosition(end);
  }

  private static void writeNull(Parcel parcel, int id, boolean writeNull) {
    if (writeNull) {
      beginField(parcel, id);
    }
  }

  public static void e(Parcel parcel, int id, Bundle value, boolean writeNull) {
    if (value == null) {
      writeNull(parcel, id, writeNull);
      return;
    }
    int start = beginField(parcel, id);
    parcel.writeBundle(value);
    patchLength(parcel, start);
  }

  public static void o(Parcel parcel, int id, String value, boolean writeNull) {
    if (value == null) {
      writeNull(parcel, id, writeNull);
      return;
    }
    int start = beginField(parcel, id);
    parcel.writeString(value);
    patchLength(parcel, start);
  }

  public static void l(Parcel parcel, int id, long value) {
    int start = beginField(parcel, id);
    parcel.writeLong(value);
    patchLength(parcel, start);
  }

  public static void j(Parcel parcel, int id, int value) {
    int start = beginField(parcel, id);
    parcel.writeInt(value);
    patchLength(parcel, start);
  }

  public static void writeBoolean(Parcel parcel, int id, boolean value) {
    j(parcel, id, value ? 1 : 0);
  }

  public static void writeBooleanObject(Parcel parcel, int id, Boolean value, boolean writeNull) {
    if (value == null) {
      writeNull(parcel, id, writeNull);
      return;
    }
    writeBoolean(parcel, id, value);
  }

  public static void writeStringList(Parcel parcel, int id, List<String> value, boolean writeNull) {
    if (value == null) {
      writeNull(parcel, id, writeNull);
      return;
    }
    int start = beginField(parcel, id);
    parcel.writeStringList(value);
    patchLength(parcel, start);
  }

  public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags, boolean writeNull) {
    if (value == null) {
      writeNull(parcel, id, writeNull);
      return;
    }
    int start = beginField(parcel, id);
    value.writeToParcel(parcel, flags);
    patchLength(parcel, start);
  }

  public static void writeLongObject(Parcel parcel, int id, Long value, boolean writeNull) {
    if (value == null) {
      writeNull(parcel, id, writeNull);
      return;
    }
    l(parcel, id, value);
  }

  public static void writeDoubleObject(Parcel parcel, int id, Double value, boolean writeNull) {
    if (value == null) {
      writeNull(parcel, id, writeNull);
      return;
    }
    int start = beginField(parcel, id);
    parcel.writeDouble(value);
    patchLength(parcel, start);
  }
}
