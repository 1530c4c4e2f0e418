/*
 * Scans the parcel's fields up to the end offset from its header, keeping the bundle from id 2 and
 * stepping over any other id, then wraps the result.
 */
package app.measurement;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelReader;

/**
 * Rebuilds a BundleWrapper from field 2, the mirror of BundleWrapper.writeToParcel. A missing
 * field gives an empty bundle.
 */
public final class BundleWrapperCreator implements Parcelable.Creator<BundleWrapper> {
  @Override
  public final BundleWrapper createFromParcel(Parcel parcel) {
    int end = ParcelReader.beginHeader(parcel);
    Bundle bundle = null;
    while (parcel.dataPosition() < end) {
      int header = ParcelReader.readFieldHeader(parcel);
      // If id 2 appears more than once, the bundle read last is the one kept.
      if (ParcelReader.getFieldId(header) == 2) {
        bundle = ParcelReader.readBundle(parcel, header);
      } else {
        ParcelReader.skipField(parcel, header);
      }
    }
    ParcelReader.endHeader(parcel, end);
    return new BundleWrapper(bundle == null ? new Bundle() : bundle);
  }

  @Override
  public final BundleWrapper[] newArray(int size) {
    return new BundleWrapper[size];
  }
}
