/*
 * Fetches triggered events for one app from the remote client into a shared AtomicReference, then
 * wakes a thread waiting on that reference.
 */
package app.measurement;

import app.net.____3;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.concurrent.atomic.AtomicReference;

public final class ResultBundleTask implements Runnable {

    public final AppMetadataRecord appInfo;
    public final AtomicReference result;
    public final Bundle bundle;
    public final AppMeasurementService service;

    public ResultBundleTask(AppMeasurementService parent, AtomicReference ref, AppMetadataRecord config, Bundle bundle) {
        service = parent;
        result = ref;
        appInfo = config;
        this.bundle = bundle;
    }

    @Override
    public final void run() {
        // The reference's monitor is held while the result is set, so a waiter that calls wait on
        // the same object sees the value once notified.
        synchronized (result) {
            try {
                try {
                    RemoteClient client = AppMeasurementService.getClient(service);

                    if (client != null) {
                        p3.p_2.j(appInfo);
                        result.set(client.getTriggeredEvents(appInfo, bundle));
                        AppMeasurementService.afterClientCall(service);
                    } else {
                        service.getLogger().errorLog().log(____3.____7(77));
                    }
                } catch (RemoteException remoteException) {
                    service.getLogger().errorLog().log(____3.____7(78), remoteException);
                }
            } finally {
                // Placed in finally so the waiter wakes even when the client is null or the call
                // fails, which leaves the reference unchanged.
                result.notify();
            }
        }
    }
}
