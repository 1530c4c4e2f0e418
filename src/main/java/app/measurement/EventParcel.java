/*
 * Carries one logged event across a Parcel, with writeToParcel and CREATOR working as a matched
 * pair. writeToParcel wraps fields 2 to 5 between the start value from q3.c_2.a and the call to
 * q3.c_2.b. createFromParcel reads field headers up to the end position returned by
 * ParcelReader.beginHeader and dispatches on each field id into locals. It then builds a new
 * immutable instance from those locals.
 */
package app.measurement;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelReader;

/**
 * One logged event as it travels to the measurement service: its name, its params, where it came
 * from and when it was logged. Written as fields 2 to 5.
 */
public final class EventParcel extends q3.a_2 implements RecordTypes.Record {

  public static final Parcelable.Creator<EventParcel> CREATOR = new Parcelable.Creator<EventParcel>() {
    @Override
    public EventParcel createFromParcel(Parcel parcel) {
      // end marks where this object's fields stop in the parcel, and the loop below stops there.
      // That leaves the parcel positioned for whatever follows this object.
      int end = ParcelReader.beginHeader(parcel);
      // A field that is absent from the parcel keeps its default here: null for the name, params
      // and origin, and 0 for the timestamp.
      String name = null;
      BundleWrapper params = null;
      String origin = null;
      long timestamp = 0L;
      while (parcel.dataPosition() < end) {
        int header = ParcelReader.readFieldHeader(parcel);
        switch (ParcelReader.getFieldId(header)) {
          case 2:
            name = ParcelReader.readString(parcel, header);
            break;
          case 3:
            params = ParcelReader.readParcelable(parcel, header, BundleWrapper.CREATOR);
            break;
          case 4:
            origin = ParcelReader.readString(parcel, header);
            break;
          case 5:
            timestamp = ParcelReader.readLong(parcel, header);
            break;
          // An unknown field id is skipped rather than rejected, so a parcel that carries extra
          // fields still reads its known ones.
          default:
            ParcelReader.skipField(parcel, header);
        }
      }
      ParcelReader.endHeader(parcel, end);
      return new EventParcel(name, params, origin, timestamp);
    }

    @Override
    public EventParcel[] newArray(int size) {
      return new EventParcel[size];
    }
  };

  public final String name;
  public final BundleWrapper params;
  public final String origin;
  public final long timestamp;

  public EventParcel(String name, BundleWrapper params, String origin, long timestamp) {
    this.name = name;
    this.params = params;
    this.origin = origin;
    this.timestamp = timestamp;
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    // start is handed back to q3.c_2.b only after all four fields have been written.
    int start = q3.c_2.a(parcel);
    q3.c_2.o(parcel, 2, name, false);
    // Field 3 is read back with BundleWrapper.CREATOR in createFromParcel, so its type must stay
    // BundleWrapper on both sides.
    q3.c_2.writeParcelable(parcel, 3, params, flags, false);
    q3.c_2.o(parcel, 4, origin, false);
    q3.c_2.l(parcel, 5, timestamp);
    q3.c_2.b(parcel, start);
  }

  @Override
  public final String toString() {
    return "origin=" + origin + ",name=" + name + ",params=" + params;
  }
}
