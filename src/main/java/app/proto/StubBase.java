/*
 * Serves binder calls for one interface descriptor: the constructor registers the object as its
 * own local interface, onTransact checks the descriptor token on user call codes and leaves higher
 * codes to Binder, and subclasses decode each call in dispatchTransaction.
 */
package app.proto;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The server side of a binder interface: checks the caller's interface token, then hands each
 * call to dispatchTransaction.
 */
public abstract class StubBase extends Binder implements IInterface {
    public final String descriptor;

    public StubBase(String descriptor) {
        this.descriptor = descriptor;
        // Lets queryLocalInterface with this descriptor return this object directly to callers in
        // the same process.
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above LAST_CALL_TRANSACTION are system transactions that Binder handles itself.
        if (code > LAST_CALL_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        }
        // Throws SecurityException if the caller wrote a different interface token, so
        // dispatchTransaction sees only matching calls.
        data.enforceInterface(descriptor);
        return dispatchTransaction(code, data, reply, flags);
    }

    public abstract boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException;
}
