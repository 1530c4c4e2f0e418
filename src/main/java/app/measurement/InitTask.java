package app.measurement;

/** The engine's set-up on its worker thread: the components that need it, then collection. */
public final class InitTask implements Runnable {
    public final AppMeasurement app;
    public final AppInfoHolder holder;

    public InitTask(AppMeasurement app, AppInfoHolder holder) {
        this.app = app;
        this.holder = holder;
    }

    @Override
    public final void run() {
        AppMeasurement.initializeComponents(app, holder);
        app.startCollection(holder.appInfo);
    }
}
