package app.measurement;

import android.os.Bundle;
import android.util.SparseArray;

import app.net.StringTable;

import com.google.common.util.concurrent.FutureCallback;

/**
 * The end of one trigger upload. A done upload stays in the record of uploads the service may
 * drop from its queue; a failed one is taken out of it, so the trigger is offered again. Either
 * way the next queued trigger goes.
 */
public final class UploadCallback implements FutureCallback<Object> {
    public final AppProvider owner;
    public final ValueParcelable element;

    public UploadCallback(AppProvider owner, ValueParcelable element) {
        this.owner = owner;
        this.element = element;
    }

    @Override
    public final void onSuccess(Object result) {
        owner.checkOnWorkerThread();
        owner.getLogger().getVerboseLogger().log("Trigger uploaded", element.name);
        finish();
    }

    @Override
    public final void onFailure(Throwable error) {
        owner.checkOnWorkerThread();
        owner.getLogger().getWarnLogger().log("Trigger upload failed", element.name, error);
        SparseArray<Long> uploads = owner.appContext().failedUploads();
        uploads.remove(element.count);
        int[] keys = new int[uploads.size()];
        long[] times = new long[uploads.size()];
        for (int i = 0; i < uploads.size(); i++) {
            keys[i] = uploads.keyAt(i);
            times[i] = uploads.valueAt(i);
        }
        Bundle bundle = new Bundle();
        bundle.putIntArray(StringTable.get(6435), keys);
        bundle.putLongArray(StringTable.get(6436), times);
        owner.appContext().failedUploadsBundle.set(bundle);
        finish();
    }

    private void finish() {
        AppProvider.clearUploadInProgress(owner, false);
        owner.uploadNextQueued();
    }
}
