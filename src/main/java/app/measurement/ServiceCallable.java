package app.measurement;

import java.util.concurrent.Callable;

/**
 * checkReady runs before the value is read for the record's appId.
 */
public final class ServiceCallable implements Callable {
    public final EventDispatcher owner;
    public final AppMetadataRecord appInfo;

    public ServiceCallable(EventDispatcher owner, AppMetadataRecord appInfo) {
        super();
        this.owner = owner;
        this.appInfo = appInfo;
    }

    @Override
    public final Object call() {
        EventDispatcher.getContext(this.owner).checkReady();
        return new SessionInfo(EventDispatcher.getContext(this.owner).readAppValue(this.appInfo.packageName));
    }
}
