/*
 * Runs one request against an AppInstanceIdService. execute asks the service's measurement object
 * for the cached app instance id and hands it this callback. onError answers the same callback
 * with a null Bundle, so the caller still gets a reply when the request fails.
 */
package app.proto;

import android.os.RemoteException;

import app.common.Preconditions;

public final class CachedAppIdCallback extends AppInstanceIdService.ServiceCallbackBase {
    public final AppInstanceIdService owner;
    public final BundleCallback callback;

    public CachedAppIdCallback(AppInstanceIdService appInstanceIdService, BundleCallback appIdCallback) {
        // The superclass is an inner class, so its constructor needs the enclosing service as the
        // outer instance.
        appInstanceIdService.super();
        this.owner = appInstanceIdService;
        this.callback = appIdCallback;
    }

    @Override
    public final void execute() {
        Preconditions.checkNotNull(AppInstanceIdService.getMeasurement(this.owner)).getCachedAppInstanceId(this.callback);
    }

    @Override
    public final void onError() throws RemoteException {
        this.callback.deliverBundle(null);
    }
}
