package com.google.android.gms.measurement.internal;

import android.app.Activity;
import android.os.Bundle;

import app.measurement.ActivityTracker;
import app.measurement.AppMeasurement;
import app.measurement.AppMeasurementService;
import app.measurement.BatchFetchTask;
import app.measurement.TokenFetchTask;
import app.proto.AnalyticsService;
import app.proto.BundleCallback;

import w3.a_2;
import w3.b;

/**
 * The analytics service of AppInstanceIdService's tasks, served in-process by the app's own engine:
 * each call goes to the engine component that does that work. Results that need the measurement
 * service are fetched on the engine's worker, once connected, by TokenFetchTask and BatchFetchTask,
 * which always answer the callback (null or empty on failure).
 * A host that forwards activity creation through this service starts the engine with a nonzero
 * InitParams handle, so that the engine does not register its own lifecycle callbacks as well.
 */
public final class AppMeasurementDynamiteService implements AnalyticsService {
    public final AppMeasurement c;

    public AppMeasurementDynamiteService(AppMeasurement c) {
        this.c = c;
    }

    /** Ad-unit exposure is a named timing of the engine; its end logs the elapsed time. */
    @Override
    public final void beginAdUnitExposure(String adUnitId, long timestamp) {
        c.getEventTimings().beginTiming(adUnitId, timestamp);
    }

    @Override
    public final void getCachedAppInstanceId(BundleCallback callback) {
        c.getNetworkHelper().sendStringResult(callback, c.getEventManager().getAppInstanceId());
    }

    @Override
    public final void getAppInstanceId(BundleCallback callback) {
        c.getTaskRunner().post(() -> {
            AppMeasurementService service = c.getUploadTask();
            service.run(new TokenFetchTask(service, service.buildMetadata(), callback));
        });
    }

    @Override
    public final void clearConditionalUserProperty(String origin, String name, Bundle params) {
        c.getEventManager().dispatchInternalEvent(origin, name, params);
    }

    @Override
    public final void setUserProperty(String origin, String name, a_2 value, boolean persistent, long timestamp) {
        c.getEventManager().setUserPropertyValue(origin, name, b.l(value), persistent, timestamp);
    }

    @Override
    public final void getConditionalUserProperties(String origin, String name, BundleCallback callback) {
        c.getTaskRunner().post(() -> {
            AppMeasurementService service = c.getUploadTask();
            service.run(new BatchFetchTask(service, origin, name, service.buildMetadata(), callback));
        });
    }

    @Override
    public final void onActivityCreated(a_2 activity, Bundle savedState, long elapsedTime) {
        ActivityTracker tracker = c.getEventManager().lifecycleCallbacks;
        if (tracker != null) {
            tracker.onActivityCreated((Activity) b.l(activity), savedState);
        }
    }
}
