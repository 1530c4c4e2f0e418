package app.measurement;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/** The service's answer about the last session: a bundle, written as field 1. */
public final class SessionInfo extends q3.a_2 {

  public static final Parcelable.Creator<SessionInfo> CREATOR = new ResultCreator();

  public final Bundle bundle;

  public SessionInfo(Bundle bundle) {
    this.bundle = bundle;
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    int start = q3.c_2.a(parcel);
    q3.c_2.e(parcel, 1, bundle, false);
    q3.c_2.b(parcel, start);
  }
}
