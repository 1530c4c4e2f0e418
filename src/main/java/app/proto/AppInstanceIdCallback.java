/*
 * Requests the app instance ID from the service's measurement object when executed, passing the
 * callback along; on error, the same callback receives a null bundle instead.
 */
package app.proto;

import android.os.RemoteException;

import app.common.Preconditions;

public final class AppInstanceIdCallback extends AppInstanceIdService.ServiceCallbackBase {
    public final AppInstanceIdService service;
    public final BundleCallback callback;

    public AppInstanceIdCallback(AppInstanceIdService service, BundleCallback callback) {
        service.super();
        this.service = service;
        this.callback = callback;
    }

    @Override
    public final void execute() {
        Preconditions.checkNotNull(AppInstanceIdService.getMeasurement(service)).getAppInstanceId(callback);
    }

    @Override
    public final void onError() throws RemoteException {
        callback.deliverBundle(null);
    }
}
