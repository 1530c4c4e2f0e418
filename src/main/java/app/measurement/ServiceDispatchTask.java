package app.measurement;

/**
 * Hands metadata to the context on the thread that runs this task.
 */
public final class ServiceDispatchTask implements Runnable {
    public final AppServiceBinder owner;
    public final AppInfo metadata;

    public ServiceDispatchTask(AppServiceBinder owner, AppInfo metadata) {
        this.owner = owner;
        this.metadata = metadata;
    }

    @Override
    public final void run() {
        // Initialization must finish before the metadata is handled.
        AppServiceBinder.getContext(owner).ensureInitialized();
        AppServiceBinder.getContext(owner).handleAppInfo(metadata);
    }
}
