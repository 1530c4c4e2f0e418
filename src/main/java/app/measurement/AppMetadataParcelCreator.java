package app.measurement;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelReader;

import java.util.ArrayList;

/**
 * Parcelable creator for app metadata; local names carry the field id they are read from.
 */
public final class AppMetadataParcelCreator implements Parcelable.Creator {
  /**
   * Defaults apply to any field absent from the parcel. Fields 9 and 16 default to true, and 25,
   * 26 and 31 to an empty string rather than null.
   */
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int headerLength = ParcelReader.beginHeader(parcel);
    boolean flag9 = true;
    boolean flag16 = true;
    String string25 = "";
    String string26 = "";
    String string31 = "";
    boolean flag10 = false;
    int int15 = 0;
    boolean flag18 = false;
    boolean flag28 = false;
    int int32 = 0;
    long long6 = 0L;
    long long7 = 0L;
    long long13 = 0L;
    long long14 = 0L;
    long long22 = 0L;
    long long29 = 0L;
    long long34 = 0L;
    String string2 = null;
    String string3 = null;
    String string4 = null;
    String string5 = null;
    String string8 = null;
    String string12 = null;
    String string19 = null;
    // Boxed so that an absent field 21 stays null and can be told apart from false.
    Boolean flag21 = null;
    ArrayList<String> list23 = null;
    String string24 = null;
    String string27 = null;
    // Defaults to Integer.MIN_VALUE widened to long, not Long.MIN_VALUE, so an absent field 11
    // differs from a sent 0.
    long long11 = -2147483648L;
    // An absent field 30 reads as 100, not 0.
    int int30 = 100;
    int fieldId;
    int headerPosition;

    // Reads until the header end. Ids 1, 17, 20, 33 and any unknown id fall to skipField.
    while (parcel.dataPosition() < headerLength) {
      headerPosition = ParcelReader.readFieldHeader(parcel);
      fieldId = ParcelReader.getFieldId(headerPosition);
      switch (fieldId) {
        case 2:
          string2 = ParcelReader.readString(parcel, headerPosition);
          break;
        case 3:
          string3 = ParcelReader.readString(parcel, headerPosition);
          break;
        case 4:
          string4 = ParcelReader.readString(parcel, headerPosition);
          break;
        case 5:
          string5 = ParcelReader.readString(parcel, headerPosition);
          break;
        case 6:
          long6 = ParcelReader.readLong(parcel, headerPosition);
          break;
        case 7:
          long7 = ParcelReader.readLong(parcel, headerPosition);
          break;
        case 8:
          string8 = ParcelReader.readString(parcel, headerPosition);
          break;
        case 9:
          flag9 = ParcelReader.readBoolean(parcel, headerPosition);
          break;
        case 10:
          flag10 = ParcelReader.readBoolean(parcel, headerPosition);
          break;
        case 11:
          long11 = ParcelReader.readLong(parcel, headerPosition);
          break;
        case 12:
          string12 = ParcelReader.readString(parcel, headerPosition);
          break;
        case 13:
          long13 = ParcelReader.readLong(parcel, headerPosition);
          break;
        case 14:
          long14 = ParcelReader.readLong(parcel, headerPosition);
          break;
        case 15:
          int15 = ParcelReader.readInt(parcel, headerPosition);
          break;
        case 16:
          flag16 = ParcelReader.readBoolean(parcel, headerPosition);
          break;
        case 18:
          flag18 = ParcelReader.readBoolean(parcel, headerPosition);
          break;
        case 19:
          string19 = ParcelReader.readString(parcel, headerPosition);
          break;
        case 21:
          flag21 = ParcelReader.readBooleanObject(parcel, headerPosition);
          break;
        case 22:
          long22 = ParcelReader.readLong(parcel, headerPosition);
          break;
        case 23:
          list23 = ParcelReader.readStringList(parcel, headerPosition);
          break;
        case 24:
          string24 = ParcelReader.readString(parcel, headerPosition);
          break;
        case 25:
          string25 = ParcelReader.readString(parcel, headerPosition);
          break;
        case 26:
          string26 = ParcelReader.readString(parcel, headerPosition);
          break;
        case 27:
          string27 = ParcelReader.readString(parcel, headerPosition);
          break;
        case 28:
          flag28 = ParcelReader.readBoolean(parcel, headerPosition);
          break;
        case 29:
          long29 = ParcelReader.readLong(parcel, headerPosition);
          break;
        case 30:
          int30 = ParcelReader.readInt(parcel, headerPosition);
          break;
        case 31:
          string31 = ParcelReader.readString(parcel, headerPosition);
          break;
        case 32:
          int32 = ParcelReader.readInt(parcel, headerPosition);
          break;
        case 34:
          long34 = ParcelReader.readLong(parcel, headerPosition);
          break;
        default:
          ParcelReader.skipField(parcel, headerPosition);
      }
    }

    // Called only after the loop has consumed every field up to headerLength.
    ParcelReader.endHeader(parcel, headerLength);
    // Arguments are in ascending field-id order; a new field's argument belongs at its id's
    // position.
    return new AppMetadataRecord(string2, string3, string4, string5, long6, long7, string8, flag9, flag10,
        long11, string12, long13, long14, int15, flag16, flag18, string19, flag21, long22, list23, string24,
        string25, string26, string27, flag28, long29, int30, string31, int32, long34);
  }

  @Override
  public final Object[] newArray(int size) {
      return new AppMetadataRecord[size];
  }
}
