package app.measurement;

import java.util.concurrent.Callable;

/**
 * checkReady runs before the value is read for the record's appId.
 */
public final class ServiceCallable implements Callable {
    public final AppServiceBinder owner;
    public final AppMetadataRecord appInfo;

    public ServiceCallable(AppServiceBinder owner, AppMetadataRecord appInfo) {
        super();
        this.owner = owner;
        this.appInfo = appInfo;
    }

    @Override
    public final Object call() {
        AppServiceBinder.getContext(this.owner).checkReady();
        return new SessionInfo(AppServiceBinder.getContext(this.owner).readAppValue(this.appInfo.appId));
    }
}
