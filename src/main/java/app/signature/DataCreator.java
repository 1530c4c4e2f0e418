package app.signature;

import android.os.Parcel;
import android.os.Parcelable;

public final class DataCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {

    int begin = q3.b.v(parcel);
    String description = null;
    int statusCode = 0;
    long timestamp = -1L;
    while (parcel.dataPosition() < begin) {
      int t = q3.b.o(parcel);
      switch (q3.b.i(t)) {
        case 1:
          description = q3.b.d(parcel, t);
          break;
        case 2:
          statusCode = q3.b.q(parcel, t);
          break;
        case 3:
          timestamp = q3.b.r(parcel, t);
          break;
        default:
          q3.b.u(parcel, t);
          break;
      }
    }
    q3.b.h(parcel, begin);
    return new TelemetryData(description, statusCode, timestamp);
  }

  @Override
  public final Object[] newArray(int size) {
    return new TelemetryData[size];
  }
}
