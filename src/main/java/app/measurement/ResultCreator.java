/*
 * Rebuilds a SessionInfo from a parcel. It reads where the object ends, then walks field headers
 * up to that position, keeping the bundle from field 1 and skipping every other field. If field 1
 * repeats, the last bundle wins; if it is absent, SessionInfo gets null.
 */
package app.measurement;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class ResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        Bundle bundle;
        int validateObjectHeader = q3.ParcelReader.readSize(parcel);
        Bundle bundle2 = null;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = q3.ParcelReader.readHeader(parcel);
            if (q3.ParcelReader.getFieldId(readHeader) != 1) {
                q3.ParcelReader.skipUnknownField(parcel, readHeader);
                bundle = bundle2;
            } else {
                bundle = q3.ParcelReader.readBundle(parcel, readHeader);
            }
            bundle2 = bundle;
        }
        q3.ParcelReader.finishObject(parcel, validateObjectHeader);
        return new SessionInfo(bundle2);
    }

    @Override
    public final Object[] newArray(int i) {
        return new SessionInfo[i];
    }
}
