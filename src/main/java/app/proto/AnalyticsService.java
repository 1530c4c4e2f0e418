package app.proto;

import android.os.Bundle;

import w3.a_2;

/**
 * The analytics service that AppInstanceIdService's tasks call. The app's own engine implements it
 * in-process (AppMeasurementDynamiteService); objects such as the Activity travel wrapped in w3.a_2
 * as they would across a binder, and results come back through a BundleCallback.
 */
public interface AnalyticsService {
    void beginAdUnitExposure(String adUnitId, long timestamp);

    void getCachedAppInstanceId(BundleCallback callback);

    void getAppInstanceId(BundleCallback callback);

    void clearConditionalUserProperty(String origin, String name, Bundle params);

    void setUserProperty(String origin, String name, a_2 value, boolean persistent, long timestamp);

    void getConditionalUserProperties(String origin, String name, BundleCallback callback);

    void onActivityCreated(a_2 activity, Bundle savedState, long elapsedTime);
}
