/*
 * A Runnable that removes the stored user attributes of the app named by appInfo.packageName,
 * using the dispatcher's context for both steps.
 */
package app.measurement;

/**
 * Deletes the app's user attributes (the binder's clearUserData).
 */
public final class ClearUserDataTask implements Runnable {
    public final EventDispatcher dispatcher;
    public final AppMetadataRecord appInfo;

    public ClearUserDataTask(EventDispatcher dispatcher, AppMetadataRecord appInfo) {
        this.dispatcher = dispatcher;
        this.appInfo = appInfo;
    }

    @Override
    public final void run() {
        // If checkFileLock throws, the delete never runs.
        EventDispatcher.getContext(dispatcher).checkFileLock();
        EventDispatcher.getContext(dispatcher).getDatabase().deleteUserAttributes(appInfo.packageName);
    }
}
