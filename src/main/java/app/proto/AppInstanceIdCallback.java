package app.proto;

import common.Preconditions;

public final class AppInstanceIdCallback extends AppInstanceIdService.ServiceCallbackBase {
    public final AppInstanceIdService service;
    public final AppIdCallback callback;

    public AppInstanceIdCallback(AppInstanceIdService service, AppIdCallback callback) {
        // ServiceCallbackBase is an inner class of AppInstanceIdService, so the outer instance is
        // bound through service.super().
        service.super();
        this.service = service;
        this.callback = callback;
    }

    @Override
    public final void fetchAppInstanceId() {
        // The service must be non-null here. checkNotNull guards the call.
        Preconditions.checkNotNull(AppInstanceIdService.getService(service)).getAppInstanceId(callback);
    }

    @Override
    public final void reportNull() {
        // Delivers a null result so that the callback still completes.
        callback.onResult(null);
    }
}
