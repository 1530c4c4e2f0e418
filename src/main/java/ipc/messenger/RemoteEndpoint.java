/*
 * The binder's interface descriptor picks the form: one descriptor gives a plain Messenger and
 * another a MessengerWrapper. Any other descriptor is logged and rejected with a RemoteException,
 * which ConnectTask turns into a connector failure. Exactly one field is non-null after
 * construction.
 */
package ipc.messenger;

import app.net.StringTable;

import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

// Sends messages to the bound service through a Messenger or a MessengerWrapper.
public final class RemoteEndpoint {
    public final Messenger messenger;
    public final MessengerWrapper wrapper;

    public RemoteEndpoint(IBinder binder) throws RemoteException {
        String desc = binder.getInterfaceDescriptor();
        if (StringTable.get(9685).equals(desc)) {
            messenger = new Messenger(binder);
            wrapper = null;
            return;
        }
        if (StringTable.get(9686).equals(desc)) {
            wrapper = new MessengerWrapper(binder);
            messenger = null;
            return;
        }
        String descriptor = String.valueOf(desc);
        // The log text is the table entry plus the descriptor, or the entry alone when the
        // descriptor is empty; a null descriptor prints as "null".
        descriptor = descriptor.length() != 0 ? StringTable.get(9687).concat(descriptor) : new String(StringTable.get(9687));
        Log.w(StringTable.get(9688), descriptor);
        throw new RemoteException();
    }

    public final void send(Message msg) throws RemoteException {
        if (messenger != null) {
            messenger.send(msg);
            return;
        }
        if (wrapper == null) {
            throw new IllegalStateException(StringTable.get(9689));
        }
        wrapper.sendMessage(msg);
    }
}
