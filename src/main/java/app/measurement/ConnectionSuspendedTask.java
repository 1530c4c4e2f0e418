package app.measurement;

import android.content.ComponentName;

/** The service's process went away for a while: report it as a disconnection. */
public final class ConnectionSuspendedTask implements Runnable {
    public final SyncManager owner;

    public ConnectionSuspendedTask(SyncManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        AppMeasurementService service = owner.owner;
        AppMeasurementService.onServiceDisconnected(service,
                new ComponentName(service.getContext(), AppMeasurementService.SERVICE_ACTION));
    }
}
