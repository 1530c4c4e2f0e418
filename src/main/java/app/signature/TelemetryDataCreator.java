/*
 * Rebuilds a TelemetryData from a parcel: headers are read while the position is below the end
 * value, and cases 1 to 3 set the description, status code and timestamp.
 */
package app.signature;

import android.os.Parcel;
import android.os.Parcelable;

public final class TelemetryDataCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {

    int end = q3.b.v(parcel);
    String description = null;
    int statusCode = 0;
    // A missing timestamp stays -1, a missing description null and a missing status code 0.
    long timestamp = -1L;
    while (parcel.dataPosition() < end) {
      int header = q3.b.o(parcel);
      switch (q3.b.i(header)) {
        case 1:
          description = q3.b.d(parcel, header);
          break;
        case 2:
          statusCode = q3.b.q(parcel, header);
          break;
        case 3:
          timestamp = q3.b.r(parcel, header);
          break;
        default:
          q3.b.u(parcel, header);
          break;
      }
    }
    q3.b.h(parcel, end);
    return new TelemetryData(description, statusCode, timestamp);
  }

  @Override
  public final Object[] newArray(int size) {
    return new TelemetryData[size];
  }
}
