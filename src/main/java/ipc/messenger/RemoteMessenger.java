package ipc.messenger;

import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;

/** A remote messenger reached through its binder. */
public interface RemoteMessenger {
    IBinder asBinder();

    void send(Message message) throws RemoteException;
}
