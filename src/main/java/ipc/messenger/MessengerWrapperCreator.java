package ipc.messenger;

import android.os.Parcel;
import android.os.Parcelable;

/** Reads a MessengerWrapper back from the strong binder that writeToParcel wrote. */
public final class MessengerWrapperCreator implements Parcelable.Creator<MessengerWrapper> {
    @Override
    public MessengerWrapper createFromParcel(Parcel parcel) {
        return new MessengerWrapper(parcel.readStrongBinder());
    }

    @Override
    public MessengerWrapper[] newArray(int size) {
        return new MessengerWrapper[size];
    }
}
