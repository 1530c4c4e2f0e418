/*
 * Rebuilds an IntentHolder from a parcel. The loop runs until the data position reaches the end
 * value read first; headers mapping to 1 yield an Intent through Intent.CREATOR, and the last one
 * wins. Other headers go to q3.b.u, and with none the holder wraps null.
 */
package ipc.messenger;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class IntentHolderCreator implements Parcelable.Creator {

    public final Object createFromParcel(Parcel parcel) {
        int end = q3.b.v(parcel);
        Intent intent = null;
        while (parcel.dataPosition() < end) {
            int header = q3.b.o(parcel);
            if (q3.b.i(header) != 1) {
                q3.b.u(parcel, header);
            } else {
                intent = q3.b.c(parcel, header, Intent.CREATOR);
            }
        }
        q3.b.h(parcel, end);
        return new IntentHolder(intent);
    }

    public final Object[] newArray(int size) {
        return new IntentHolder[size];
    }
}
