/*
 * Parcelable holder for a send channel: either a Messenger built from a binder, or remoteStub.
 * Sending, equality, hashing and parcelling all use the messenger when it is set and the stub
 * otherwise. Two wrappers are therefore equal exactly when their binders are equal.
 */
package ipc.messenger;

import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public final class MessengerWrapper implements Parcelable {
    public RemoteMessenger remoteStub;
    public Messenger messenger;

    public MessengerWrapper(IBinder inputBinder) {
        this.messenger = new Messenger(inputBinder);
    }

    public static final Creator<MessengerWrapper> CREATOR = new MessengerWrapperCreator();

    public final IBinder getBinder() {
        if (messenger != null) {
            return messenger.getBinder();
        }
        return remoteStub.asBinder();
    }

    public final void sendMessage(Message message) throws RemoteException {
        if (messenger != null) {
            messenger.send(message);
        } else {
            remoteStub.send(message);
        }
    }

    public final int describeContents() {
        return 0;
    }

    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        try {
            // A failed cast returns false, so objects of any other type are unequal.
            return getBinder().equals(((MessengerWrapper) obj).getBinder());
        } catch (ClassCastException e) {
            return false;
        }
    }

    public final int hashCode() {
        return getBinder().hashCode();
    }

    public final void writeToParcel(Parcel out, int flags) {
        IBinder msgBinder;
        if (messenger != null) {
            msgBinder = messenger.getBinder();
        } else {
            msgBinder = remoteStub.asBinder();
        }
        // Only the binder is written; the reading side must rebuild the wrapper from it.
        out.writeStrongBinder(msgBinder);
    }
}
