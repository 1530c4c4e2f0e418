/*
 * Carries a conditional user property across a Parcel as a tagged-field record: CREATOR rebuilds
 * it by reading field headers until the record's end, and writeToParcel emits the same ids, so the
 * two must keep ids 2 to 12 matched. Unknown ids are skipped on read, so a record that carries ids
 * this reader does not know still parses. The copy constructor duplicates references only, so
 * nested parcels are shared with the original.
 */
package app.measurement;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelReader;

/**
 * A conditional user property: the property to set, and the events that set it (trigger), time
 * it out and let it expire. Written as fields 2 to 12.
 */
public final class ConditionalPropertyParcel extends q3.a_2 implements RecordTypes.Record {

  public static final Parcelable.Creator<ConditionalPropertyParcel> CREATOR = new Parcelable.Creator<ConditionalPropertyParcel>() {
    @Override
    public ConditionalPropertyParcel createFromParcel(Parcel parcel) {
      int end = ParcelReader.beginHeader(parcel);
      // Starts from an all-empty record, so any field absent from the parcel keeps null, 0 or
      // false.
      ConditionalPropertyParcel record = new ConditionalPropertyParcel(null, null, null, 0L, false, null, null, 0L, null, 0L, null);
      // Fields may arrive in any order because each header names its own id, and the loop stops at
      // the end position returned by beginHeader.
      while (parcel.dataPosition() < end) {
        int header = ParcelReader.readFieldHeader(parcel);
        switch (ParcelReader.getFieldId(header)) {
          case 2:
            record.appId = ParcelReader.readString(parcel, header);
            break;
          case 3:
            record.origin = ParcelReader.readString(parcel, header);
            break;
          case 4:
            record.property = ParcelReader.readParcelable(parcel, header, UserPropertyParcel.CREATOR);
            break;
          case 5:
            record.creationTimestamp = ParcelReader.readLong(parcel, header);
            break;
          case 6:
            record.active = ParcelReader.readBoolean(parcel, header);
            break;
          case 7:
            record.triggerEventName = ParcelReader.readString(parcel, header);
            break;
          case 8:
            record.timedOutEvent = ParcelReader.readParcelable(parcel, header, EventParcel.CREATOR);
            break;
          case 9:
            record.triggerTimeout = ParcelReader.readLong(parcel, header);
            break;
          case 10:
            record.triggeredEvent = ParcelReader.readParcelable(parcel, header, EventParcel.CREATOR);
            break;
          case 11:
            record.timeToLive = ParcelReader.readLong(parcel, header);
            break;
          case 12:
            record.expiredEvent = ParcelReader.readParcelable(parcel, header, EventParcel.CREATOR);
            break;
          // Skipping the body of an unknown field keeps the read position aligned on the next
          // header.
          default:
            ParcelReader.skipField(parcel, header);
        }
      }
      ParcelReader.endHeader(parcel, end);
      return record;
    }

    @Override
    public ConditionalPropertyParcel[] newArray(int size) {
      return new ConditionalPropertyParcel[size];
    }
  };

  public String appId;
  public String origin;
  public UserPropertyParcel property;
  public long creationTimestamp;
  public boolean active;
  public String triggerEventName;
  public EventParcel timedOutEvent;
  public long triggerTimeout;
  public EventParcel triggeredEvent;
  public long timeToLive;
  public EventParcel expiredEvent;

  /**
   * Stores every argument as given, with no null or range checks; the Parcel reader relies on this
   * to build an empty record first.
   */
  public ConditionalPropertyParcel(String appId, String origin, UserPropertyParcel property, long creationTimestamp,
      boolean active, String triggerEventName, EventParcel timedOutEvent, long triggerTimeout,
      EventParcel triggeredEvent, long timeToLive, EventParcel expiredEvent) {
    this.appId = appId;
    this.origin = origin;
    this.property = property;
    this.creationTimestamp = creationTimestamp;
    this.active = active;
    this.triggerEventName = triggerEventName;
    this.timedOutEvent = timedOutEvent;
    this.triggerTimeout = triggerTimeout;
    this.triggeredEvent = triggeredEvent;
    this.timeToLive = timeToLive;
    this.expiredEvent = expiredEvent;
  }

  /**
   * Copies each field, but the UserPropertyParcel and EventParcel objects are the same instances
   * as in other, so a change to one shows in both.
   */
  public ConditionalPropertyParcel(ConditionalPropertyParcel other) {
    this(other.appId, other.origin, other.property, other.creationTimestamp, other.active,
        other.triggerEventName, other.timedOutEvent, other.triggerTimeout, other.triggeredEvent,
        other.timeToLive, other.expiredEvent);
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    // Field ids written here mirror the cases in CREATOR: 2 appId, 3 origin, 4 property, 5
    // creationTimestamp, 6 active, 7 triggerEventName, 8 timedOutEvent, 9 triggerTimeout, 10
    // triggeredEvent, 11 timeToLive, 12 expiredEvent.
    int start = q3.c_2.a(parcel);
    q3.c_2.o(parcel, 2, appId, false);
    q3.c_2.o(parcel, 3, origin, false);
    q3.c_2.writeParcelable(parcel, 4, property, flags, false);
    q3.c_2.l(parcel, 5, creationTimestamp);
    q3.c_2.writeBoolean(parcel, 6, active);
    q3.c_2.o(parcel, 7, triggerEventName, false);
    q3.c_2.writeParcelable(parcel, 8, timedOutEvent, flags, false);
    q3.c_2.l(parcel, 9, triggerTimeout);
    q3.c_2.writeParcelable(parcel, 10, triggeredEvent, flags, false);
    q3.c_2.l(parcel, 11, timeToLive);
    q3.c_2.writeParcelable(parcel, 12, expiredEvent, flags, false);
    q3.c_2.b(parcel, start);
  }
}
