package app.measurement;

/**
 * Deletes what the service collected for the app (the binder's resetData).
 */
public final class ResetDataTask implements Runnable {
    public final EventDispatcher dispatcher;
    public final AppMetadataRecord appInfo;

    public ResetDataTask(EventDispatcher dispatcher, AppMetadataRecord appInfo) {
        this.dispatcher = dispatcher;
        this.appInfo = appInfo;
    }

    @Override
    public final void run() {
        EventDispatcher.getContext(dispatcher).checkFileLock();
        EventDispatcher.getContext(dispatcher).deleteAppData(appInfo);
    }
}
