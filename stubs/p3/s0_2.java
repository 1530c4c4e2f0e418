package p3;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import app.signature.PackageCheckRequest;
import app.signature.ServiceRequest;
import app.signature.ServiceResponse;

/**
 * Stand-in for the factory that turns the certificate module's binder into its interface: the
 * module's own object when the binder is local, otherwise an endpoint that cannot be reached.
 */
public final class s0_2 {
    private s0_2() {}

    public static t0_2 j(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(t0_2.class.getName());
        if (local instanceof t0_2) {
            return (t0_2) local;
        }
        return new t0_2() {
            @Override public boolean e() throws RemoteException { throw new RemoteException(); }
            @Override public boolean x(PackageCheckRequest r, w3.a_2 pm) throws RemoteException { throw new RemoteException(); }
            @Override public ServiceResponse v0(ServiceRequest r) throws RemoteException { throw new RemoteException(); }
            @Override public ServiceResponse a0(ServiceRequest r) throws RemoteException { throw new RemoteException(); }
        };
    }
}
