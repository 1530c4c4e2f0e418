/*
 * Runnable that sends one AppMetadataRecord to the remote client held by AppMeasurementService.
 * When no client is available it logs an error and stops. Otherwise it calls beginSession and then
 * clearPending on the service. A RemoteException is logged, and clearPending is then skipped
 * because it follows beginSession.
 */
package app.measurement;

import app.net.StringTable;

import android.os.RemoteException;

import p3.Preconditions;

public final class UploadTask implements Runnable {
    public final AppMeasurementService owner;
    public final AppMetadataRecord record;

    public UploadTask(AppMeasurementService appMeasurementService, AppMetadataRecord appMetadataRecord) {
        this.owner = appMeasurementService;
        this.record = appMetadataRecord;
    }

    @Override
    public final void run() {
        RemoteClient remoteClient = AppMeasurementService.getRemoteClient(this.owner);
        if (remoteClient == null) {
            this.owner.getLogger().getErrorLogger().log(StringTable.lookup(18640));
            return;
        }
        try {
            Preconditions.checkNotNull(this.record);
            remoteClient.beginSession(this.record);
            AppMeasurementService.clearPending(this.owner);
        } catch (RemoteException e) {
            this.owner.getLogger().getErrorLogger().logValue(StringTable.lookup(18641), e);
        }
    }
}
