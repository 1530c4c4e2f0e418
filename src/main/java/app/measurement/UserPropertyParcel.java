/*
 * Carries one user property across a Parcel as numbered fields. writeToParcel writes name,
 * timestamp, long, string, origin and double under ids 2, 3, 4, 6, 7 and 8. CREATOR reads those
 * ids back, skips any other id, and rebuilds the object through the main constructor, so at most
 * one value field ends up set.
 */
package app.measurement;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelReader;

/**
 * A user property value on its way to the service: name, time set, origin, and the value as one
 * of a string, a long or a double (all null clears the property).
 */
public final class UserPropertyParcel extends q3.a_2 implements RecordTypes.Record {

  /**
   * Fields are read until the end position that beginHeader returned, so they may come in any
   * order. A repeated id keeps its last value.
   */
  public static final Parcelable.Creator<UserPropertyParcel> CREATOR = new Parcelable.Creator<UserPropertyParcel>() {
    @Override
    public UserPropertyParcel createFromParcel(Parcel parcel) {
      int end = ParcelReader.beginHeader(parcel);
      String name = null;
      long timestamp = 0L;
      Long longValue = null;
      String stringValue = null;
      String origin = null;
      Double doubleValue = null;
      while (parcel.dataPosition() < end) {
        int header = ParcelReader.readFieldHeader(parcel);
        switch (ParcelReader.getFieldId(header)) {
          case 2:
            name = ParcelReader.readString(parcel, header);
            break;
          case 3:
            timestamp = ParcelReader.readLong(parcel, header);
            break;
          case 4:
            longValue = ParcelReader.readLongObject(parcel, header);
            break;
          case 6:
            stringValue = ParcelReader.readString(parcel, header);
            break;
          case 7:
            origin = ParcelReader.readString(parcel, header);
            break;
          case 8:
            doubleValue = ParcelReader.readDoubleObject(parcel, header);
            break;
          default:
            ParcelReader.skipField(parcel, header);
        }
      }
      ParcelReader.endHeader(parcel, end);
      // If several value fields arrive, the string wins, then the long, then the double, the same
      // order getValue uses. For example, string "a" with long 5 gives stringValue "a" and
      // longValue null.
      return new UserPropertyParcel(name, timestamp, stringValue != null ? stringValue
          : longValue != null ? (Object) longValue : doubleValue, origin);
    }

    @Override
    public UserPropertyParcel[] newArray(int size) {
      return new UserPropertyParcel[size];
    }
  };

  public final String name;
  public final long timestamp;
  public final Long longValue;
  public final String stringValue;
  public final String origin;
  public final Double doubleValue;

  /** value is a String, a Long or Integer, a Double or Float, or null. */
  public UserPropertyParcel(String name, long timestamp, Object value, String origin) {
    p3.Preconditions.checkNotEmpty(name);
    this.name = name;
    this.timestamp = timestamp;
    this.origin = origin;
    if (value == null) {
      longValue = null;
      doubleValue = null;
      stringValue = null;
    } else if (value instanceof Long || value instanceof Integer) {
      // An Integer is widened, so 7 is stored as 7L and getValue returns a Long, not the Integer
      // given.
      longValue = ((Number) value).longValue();
      doubleValue = null;
      stringValue = null;
    } else if (value instanceof String) {
      longValue = null;
      doubleValue = null;
      stringValue = (String) value;
    } else if (value instanceof Double || value instanceof Float) {
      longValue = null;
      // A Float widens to double, so 1.5f becomes 1.5, but 0.1f becomes 0.10000000149011612 rather
      // than 0.1.
      doubleValue = ((Number) value).doubleValue();
      stringValue = null;
    } else {
      // Any other type, such as Boolean or Short, is rejected here, including one coming from a
      // stored record.
      throw new IllegalArgumentException("User attribute given of un-supported type");
    }
  }

  /** From a stored user attribute. */
  public UserPropertyParcel(UserAttributeRecord row) {
    this(row.name, row.timestamp, row.value, row.origin);
  }

  public final Object getValue() {
    if (stringValue != null) {
      return stringValue;
    }
    if (longValue != null) {
      return longValue;
    }
    return doubleValue;
  }

  /**
   * getPayload is the same as getValue, and UserAttributeTask treats a null payload as a delete.
   */
  public final Object getPayload() {
    return getValue();
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    int start = q3.c_2.a(parcel);
    q3.c_2.o(parcel, 2, name, false);
    q3.c_2.l(parcel, 3, timestamp);
    q3.c_2.writeLongObject(parcel, 4, longValue, false);
    q3.c_2.o(parcel, 6, stringValue, false);
    q3.c_2.o(parcel, 7, origin, false);
    q3.c_2.writeDoubleObject(parcel, 8, doubleValue, false);
    q3.c_2.b(parcel, start);
  }
}
