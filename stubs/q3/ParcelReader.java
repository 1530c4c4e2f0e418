package q3;

import android.os.Parcel;

/**
 * Stand-in for the platform services library's parcel reader under its other names; the work is
 * done by app.parcel.ParcelReader.
 */
public final class ParcelReader extends app.parcel.ParcelReader {

  private ParcelReader() {
  }

  public static int readSize(Parcel parcel) {
    return beginHeader(parcel);
  }

  public static int readHeader(Parcel parcel) {
    return readFieldHeader(parcel);
  }

  public static void skipUnknownField(Parcel parcel, int header) {
    skipField(parcel, header);
  }

  public static void finishObject(Parcel parcel, int end) {
    endHeader(parcel, end);
  }
}
