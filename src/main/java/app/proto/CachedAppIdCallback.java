package app.proto;

import common.Preconditions;

public final class CachedAppIdCallback extends AppInstanceIdService.ServiceCallbackBase {
    public final AppInstanceIdService owner;
    public final AppIdCallback callback;

    public CachedAppIdCallback(AppInstanceIdService appInstanceIdService, AppIdCallback appIdCallback) {
        appInstanceIdService.super();
        this.owner = appInstanceIdService;
        this.callback = appIdCallback;
    }

    @Override
    public final void fetchAppInstanceId() {
        Preconditions.checkNotNull(AppInstanceIdService.getService(this.owner)).getCachedAppInstanceId(this.callback);
    }

    @Override
    public final void reportEmpty() {
        this.callback.onResult(null);
    }
}
