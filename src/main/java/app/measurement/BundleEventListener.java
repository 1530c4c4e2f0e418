/*
 * Forwards each received event to the AppProvider and tags it with the same fixed source string on
 * both paths.
 */
package app.measurement;

import app.net.NativeBridge;

import android.os.Bundle;
import android.text.TextUtils;

public final class BundleEventListener implements EventListener {
    public final AppProvider appMeasurement;

    public BundleEventListener(AppProvider appMeasurement) {
        this.appMeasurement = appMeasurement;
    }

    @Override
    public final void onEvent(String origin, String name, Bundle params) {
        String source;
        AppProvider appMeasurement;
        // A non-empty origin goes through logEventWithOrigin, which also receives that origin; a
        // null or empty origin uses logInternalEvent without one.
        if (!TextUtils.isEmpty(origin)) {
            source = NativeBridge.____7(7965);
            appMeasurement = this.appMeasurement;

            Bundle bundle = params;

            appMeasurement.logEventWithOrigin(source, name, bundle, origin);
        } else {
            source = NativeBridge.____7(7965);
            appMeasurement = this.appMeasurement;

            appMeasurement.logInternalEvent(source, name, params);
        }
    }
}
