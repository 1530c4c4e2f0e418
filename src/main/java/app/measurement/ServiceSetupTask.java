/*
 * Resets a remote client's data for one app record, clears the service's stats entries,
 * reconfigures the service with that client, then signals setup completion. A missing client or a
 * RemoteException only logs an error.
 */
package app.measurement;

import app.net.StringTable;

import android.os.RemoteException;

import app.common.Preconditions;

public final class ServiceSetupTask implements Runnable {
    public final AppMeasurementService service;
    public final AppMetadataRecord request;

    public ServiceSetupTask(AppMeasurementService appService, AppMetadataRecord appMetadataRecord) {
        this.service = appService;
        this.request = appMetadataRecord;
    }

    @Override
    public final void run() {
        RemoteClient eventService = AppMeasurementService.getClient(this.service);
        if (eventService == null) {
            this.service.getLogger().getErrorLogger().log(StringTable.getString(12443));
            return;
        }
        try {
            Preconditions.checkNotNull(this.request);
            // A RemoteException thrown at any step skips the remaining steps, so onSetupComplete
            // runs only after every earlier step has succeeded.
            eventService.resetData(this.request);
            this.service.getStats().clearEntries();
            this.service.configure(eventService, null, this.request);
            AppMeasurementService.onSetupComplete(this.service);
        }
        catch (RemoteException remoteException) {
            this.service.getLogger().getErrorLogger().log(StringTable.getString(12444), remoteException);
        }
    }
}
