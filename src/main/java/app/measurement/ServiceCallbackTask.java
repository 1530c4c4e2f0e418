/*
 * Uses the service's c field to get a network helper and an app id, then sends that app id as a
 * string result to the given callback, packaged as a Runnable for an executor.
 */
package app.measurement;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import app.proto.BundleCallback;

public final class ServiceCallbackTask
implements Runnable {
    public final AppMeasurementDynamiteService service;
    public final BundleCallback callback;

    public ServiceCallbackTask(AppMeasurementDynamiteService appMeasurementDynamiteService, BundleCallback resultCallback) {
        this.service = appMeasurementDynamiteService;
        this.callback = resultCallback;
    }

    @Override
    public final void run() {
        this.service.c.getNetworkHelper().sendStringResult(this.callback, this.service.c.getAppId());
    }
}
