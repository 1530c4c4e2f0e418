package app.proto;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

/**
 * Stand-in for the client of the app store's install-referrer service (another app, not in
 * this build). It sends the request bundle over the bound binder and reads the reply bundle;
 * with no such service bound it is never created.
 */
public final class ReferrerRequest {
  public static final String DESCRIPTOR = "referrer.service.IReferrerService";
  public static final int FETCH = 1;

  public final IBinder binder;

  public ReferrerRequest(IBinder binder) {
    this.binder = binder;
  }

  public Bundle fetchBundle(Bundle request) throws android.os.RemoteException {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try {
      data.writeInterfaceToken(DESCRIPTOR);
      data.writeBundle(request);
      binder.transact(FETCH, data, reply, 0);
      reply.readException();
      return reply.readBundle(ReferrerRequest.class.getClassLoader());
    } finally {
      data.recycle();
      reply.recycle();
    }
  }
}
