package ipc.messenger;

import android.content.Intent;

/** Holds one Intent read from a parcel (field 1). */
public final class IntentHolder {
    public final Intent intent;

    public IntentHolder(Intent intent) {
        this.intent = intent;
    }
}
