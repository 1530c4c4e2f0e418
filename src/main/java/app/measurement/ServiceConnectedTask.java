/*
 * Passes a disconnect for the stored component name to AppMeasurementService, using the owner's
 * own owner as the target.
 */
package app.measurement;

import android.content.ComponentName;

public final class ServiceConnectedTask implements Runnable {
    public final SyncManager owner;
    public final ComponentName componentName;

    public ServiceConnectedTask(SyncManager service, ComponentName componentName) {
        this.owner = service;
        this.componentName = componentName;
    }

    @Override
    public final void run() {
        AppMeasurementService.onServiceDisconnected(this.owner.owner, this.componentName);
    }
}
