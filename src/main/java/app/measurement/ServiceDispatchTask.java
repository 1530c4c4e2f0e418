/*
 * Hands one AppMetadataRecord to the owner's context, calling ensureInitialized before
 * handleAppInfo so the record reaches an initialized context.
 */
package app.measurement;

public final class ServiceDispatchTask implements Runnable {
    public final EventDispatcher owner;
    public final AppMetadataRecord metadata;

    public ServiceDispatchTask(EventDispatcher owner, AppMetadataRecord metadata) {
        this.owner = owner;
        this.metadata = metadata;
    }

    @Override
    public final void run() {
        EventDispatcher.getContext(owner).ensureInitialized();
        EventDispatcher.getContext(owner).handleAppInfo(metadata);
    }
}
