/*
 * Binder interface through which a Bundle result is sent back to the caller.
 */
package app.proto;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface BundleCallback extends IInterface {
    void deliverBundle(Bundle bundle) throws RemoteException;
}
