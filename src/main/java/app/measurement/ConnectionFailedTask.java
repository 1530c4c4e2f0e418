package app.measurement;

/**
 * The connection to the service could not be made: forget the client and the binding, so the
 * next call connects again, and run the calls that waited for it without a client: each logs
 * its failure, and one with a callback answers it (null or empty).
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
        service.getLogger().getWarnLogger().log("Service connection failed; queued calls run without it",
                service.pending.size());
        java.util.List<Runnable> waiting = new java.util.ArrayList<>(service.pending);
        service.clearQueue();
        waiting.forEach(Runnable::run);
    }
}
