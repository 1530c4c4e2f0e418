package app.proto;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Stand-in for the app store's install-referrer service (another app's, not in this build). A run
 * gives it the values to answer with (setReply); each request that reaches its binder is kept
 * (lastRequest) and answered the way ReferrerRequest reads it: the interface token and the request
 * bundle in, no exception and the reply bundle out. A run offers it to bindService as the host
 * offers another app's service.
 */
public final class ReferrerService extends Service {
    private static volatile Bundle reply;
    public static volatile Bundle lastRequest;

    public static void setReply(Bundle bundle) {
        reply = bundle;
    }

    public static IBinder binder() {
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel out, int flags) throws RemoteException {
                if (code != ReferrerRequest.FETCH) {
                    return super.onTransact(code, data, out, flags);
                }
                data.enforceInterface(ReferrerRequest.DESCRIPTOR);
                lastRequest = data.readBundle(ReferrerService.class.getClassLoader());
                out.writeNoException();
                out.writeBundle(reply);
                return true;
            }
        };
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder();
    }
}
