package app.parcel;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Stand-in for the platform services library's tagged-field parcel reader; it reads what
 * q3.c_2 writes. A field header is the field id; the value's length follows it.
 */
public class ParcelReader {

  /** A parcel that does not hold the expected layout. */
  public static class ParseException extends RuntimeException {
    public ParseException(String message, Parcel parcel) {
      super(message + " (position " + parcel.dataPosition() + " of " + parcel.dataSize() + ")");
    }
  }

  protected ParcelReader() {
  }

  /** Reads an object header; returns the position at which the object ends. */
  public static int beginHeader(Parcel parcel) {
    int magic = parcel.readInt();
    if (magic != q3.c_2.OBJECT_MAGIC) {
      throw new ParseException("Expected object header, got " + Integer.toHexString(magic), parcel);
    }
    int length = parcel.readInt();
    int start = parcel.dataPosition();
    int end = start + length;
    if (length < 0 || end > parcel.dataSize()) {
      throw new ParseException("Size read is invalid start=" + start + " end=" + end, parcel);
    }
    return end;
  }

  public static int readFieldHeader(Parcel parcel) {
    return parcel.readInt();
  }

  public static int getFieldId(int header) {
    return header;
  }

  /** Reads the value's length; 0 marks a null value. */
  private static int readLength(Parcel parcel) {
    int length = parcel.readInt();
    if (length < 0 || parcel.dataPosition() + length > parcel.dataSize()) {
      throw new ParseException("Field length is invalid: " + length, parcel);
    }
    return length;
  }

  public static void skipField(Parcel parcel, int header) {
    int length = readLength(parcel);
    parcel.setDataPosition(parcel.dataPosition() + length);
  }

  public static String readString(Parcel parcel, int header) {
    return readLength(parcel) == 0 ? null : parcel.readString();
  }

  public static long readLong(Parcel parcel, int header) {
    readLength(parcel);
    return parcel.readLong();
  }

  public static int readInt(Parcel parcel, int header) {
    readLength(parcel);
    return parcel.readInt();
  }

  public static boolean readBoolean(Parcel parcel, int header) {
    return readInt(parcel, header) != 0;
  }

  public static Boolean readBooleanObject(Parcel parcel, int header) {
    if (readLength(parcel) == 0) {
      return null;
    }
    return parcel.readInt() != 0;
  }

  public static Long readLongObject(Parcel parcel, int header) {
    return readLength(parcel) == 0 ? null : parcel.readLong();
  }

  public static Double readDoubleObject(Parcel parcel, int header) {
    return readLength(parcel) == 0 ? null : parcel.readDouble();
  }

  public static ArrayList<String> readStringList(Parcel parcel, int header) {
    return readLength(parcel) == 0 ? null : parcel.createStringArrayList();
  }

  public static Bundle readBundle(Parcel parcel, int header) {
    return readLength(parcel) == 0 ? null : parcel.readBundle(ParcelReader.class.getClassLoader());
  }

  public static <T> T readParcelable(Parcel parcel, int header, Parcelable.Creator<T> creator) {
    return readLength(parcel) == 0 ? null : creator.createFromParcel(parcel);
  }

  /** Throws unless the reader stopped exactly at the object's end. */
  public static void endHeader(Parcel parcel, int end) {
    if (parcel.dataPosition() != end) {
      throw new ParseException("Overread allowed size end=" + end, parcel);
    }
  }
}
