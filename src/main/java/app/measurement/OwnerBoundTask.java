package app.measurement;

public final class OwnerBoundTask extends DelayedTask {
    public final MeasurementHost owner;

    public OwnerBoundTask(MeasurementHost measurementHost, AppContextHolder serviceRef) {
        super(serviceRef);
        this.owner = measurementHost;
    }

    /**
     * Each run is handed to the owner's static handler.
     */
    @Override
    public final void onRun() {
        MeasurementHost.handleScheduledRun(this.owner);
    }
}
