/*
 * Rebuilds a ConnectionStatus from a parcel: it reads one header at a time while the parcel
 * position is below the end value, sets one constructor argument for each of cases 1 to 4, and
 * builds the status from whatever was read.
 */
package app.signature;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

public final class ConnectionStatusCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {

    int end = q3.b.v(parcel);
    String errMessage = null;
    PendingIntent pendingIntent = null;
    int connectionStatusCode = 0;
    // Fields absent from the parcel keep these defaults: both codes 0, pendingIntent and message
    // null.
    int statusCode = 0;
    while (parcel.dataPosition() < end) {
      int header = q3.b.o(parcel);
      switch (q3.b.i(header)) {
        case 1:
          statusCode = q3.b.q(parcel, header);
          break;
        case 2:
          connectionStatusCode = q3.b.q(parcel, header);
          break;
        case 3:
          pendingIntent = q3.b.c(parcel, header, PendingIntent.CREATOR);
          break;
        case 4:
          errMessage = q3.b.d(parcel, header);
          break;
        // Any other header value goes to q3.b.u and sets no field.
        default:
          q3.b.u(parcel, header);
          break;
      }
    }
    q3.b.h(parcel, end);
    return new ConnectionStatus(statusCode, connectionStatusCode, pendingIntent, errMessage);
  }

  @Override
  public final Object[] newArray(int size) {
    return new ConnectionStatus[size];
  }
}
