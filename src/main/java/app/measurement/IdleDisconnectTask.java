/*
 * A delayed task that, each time it runs, calls AppMeasurementService.onTimer on the service it
 * was built with.
 */
package app.measurement;

/**
 * Each run forwards to the service's timer handler.
 */
public final class IdleDisconnectTask extends DelayedTask {
    public final AppMeasurementService service;

    public IdleDisconnectTask(AppMeasurementService service, AppContextHolder context) {
        super(context);
        this.service = service;
    }

    @Override
    public final void onRun() {
        AppMeasurementService.onTimer(this.service);
    }
}
