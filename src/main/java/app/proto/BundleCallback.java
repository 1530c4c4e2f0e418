package app.proto;

import android.os.Bundle;
import android.os.IInterface;

public interface BundleCallback extends IInterface {
    void deliverBundle(Bundle bundle) throws android.os.RemoteException;
}
