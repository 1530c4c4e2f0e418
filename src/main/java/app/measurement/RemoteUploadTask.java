/*
 * Ends the session for one app through the measurement service's remote client, then lets the
 * service run its post-call step. A missing client or a RemoteException is logged to the error
 * logger and the task stops.
 */
package app.measurement;

import app.common.Preconditions;
import app.net.StringTable;

import android.os.RemoteException;

public final class RemoteUploadTask implements Runnable {

    public final AppMetadataRecord appInfo;
    public final AppMeasurementService service;


    public RemoteUploadTask(AppMeasurementService measurementService, AppMetadataRecord appMetadataRecord) {
        this.service = measurementService;
        this.appInfo = appMetadataRecord;
    }

    @Override
    public final void run() {
        RemoteClient remoteClient = AppMeasurementService.getRemoteClient(this.service);
        if (remoteClient == null) {
            this.service.getLogger().getErrorLogger().log(StringTable.get(14763));
            return;
        }
        try {
            // Lets the compiler accept the RemoteException handler below.
            if (false) {
                throw (RemoteException) null;
            }
            // The record is checked only once a client exists; an exception from this check is not
            // caught here, because only RemoteException is handled.
            Preconditions.checkNotNull(this.appInfo);
            remoteClient.endSession(this.appInfo);
            // afterRemoteCall runs only when endSession returned normally.
            AppMeasurementService.afterRemoteCall(this.service);
        } catch (RemoteException e) {
            this.service.getLogger().getErrorLogger().logArg(StringTable.get(14764), e);
        }
    }
}
