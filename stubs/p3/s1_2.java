package p3;

import android.os.RemoteException;

/**
 * Stand-in for the vendor base library's certificate interface, which a certificate value offers
 * across a binder: the hash of its 25-byte prefix and its full bytes, wrapped.
 */
public interface s1_2 {
    int c() throws RemoteException;

    w3.a_2 d() throws RemoteException;
}
