package app.measurement;

/**
 * The connection to the service could not be made: forget the client and the binding, so the
 * next call connects again, and drop the calls that waited for it.
 */
public final class ConnectionFailedTask implements Runnable {
    public final SyncManager owner;

    public ConnectionFailedTask(SyncManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        AppMeasurementService service = owner.owner;
        service.remoteClient = null;
        SyncManager.resetBinding(owner, false);
        service.getLogger().getWarnLogger().log("Service connection failed; dropping the waiting calls (stored records stay in the local queue)",
                service.pending.size());
        service.clearQueue();
    }
}
