/*
 * Stores one event from the app on the worker. Each run first calls checkFileLock on the
 * dispatcher's context. It then passes the event to sanitizeEvent with the app metadata, and hands
 * that result to dispatchEvent.
 */
package app.measurement;

/**
 * Stores one event the app sent, after its renaming check.
 */
public final class UploadEventTask implements Runnable {
    public final EventDispatcher dispatcher;
    public final EventParcel event;
    public final AppMetadataRecord appInfo;

    public UploadEventTask(EventDispatcher dispatcher, EventParcel event, AppMetadataRecord appInfo) {
        this.dispatcher = dispatcher;
        this.event = event;
        this.appInfo = appInfo;
    }

    @Override
    public final void run() {
        // This check comes before sanitizing and dispatching, in that order on every run.
        EventDispatcher.getContext(dispatcher).checkFileLock();
        dispatcher.dispatchEvent(dispatcher.sanitizeEvent(event, appInfo), appInfo);
    }
}
