package p3;

import android.os.RemoteException;

import app.signature.PackageCheckRequest;
import app.signature.ServiceRequest;
import app.signature.ServiceResponse;

/**
 * Stand-in for the interface of the remote certificate module: is the module usable, is a
 * certificate trusted for a package, and the two package queries.
 */
public interface t0_2 {
    boolean e() throws RemoteException;

    boolean x(PackageCheckRequest request, w3.a_2 packageManager) throws RemoteException;

    ServiceResponse v0(ServiceRequest request) throws RemoteException;

    ServiceResponse a0(ServiceRequest request) throws RemoteException;
}
