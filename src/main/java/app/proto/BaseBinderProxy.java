/*
 * Client side of a binder interface: a request starts with newRequestParcel, which writes the
 * interface token, then goes to transactForReply or transactOneway, which send it and surface any
 * remote exception.
 */
package app.proto;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public class BaseBinderProxy implements IInterface {
    public final IBinder binder;
    public final String descriptor;

    public BaseBinderProxy(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return this.binder;
    }

    public final Parcel newRequestParcel() {
        Parcel request = Parcel.obtain();
        request.writeInterfaceToken(this.descriptor);
        return request;
    }

    /**
     * The data parcel is recycled in every case; the reply goes back to the caller, who then owns
     * and recycles it, unless reading it throws.
     */
    public final Parcel transactForReply(int code, Parcel data) {
        try {
            Parcel reply = Parcel.obtain();
            try {
                this.binder.transact(code, data, reply, 0);
                reply.readException();
            } catch (RuntimeException e) {
                reply.recycle();
                throw e;
            } finally {
                data.recycle();
            }
            return reply;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Sends with flags 0, so the call waits; the reply is checked for a remote exception and then
     * recycled along with the data.
     */
    public final void transactOneway(int code, Parcel data) {
        try {
            Parcel reply = Parcel.obtain();
            try {
                this.binder.transact(code, data, reply, 0);
                reply.readException();
            } finally {
                data.recycle();
                reply.recycle();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions such as RemoteException without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
