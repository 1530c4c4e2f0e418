/*
 * Captures every argument of one logEventInternal call so that the call can run later on whichever
 * thread runs this Runnable; run forwards them unchanged to the AppProvider.
 */
package app.measurement;

import android.os.Bundle;

public final class DeferredEventTask implements Runnable {
    public final Bundle params;
    public final String appId;
    public final boolean consentGranted;
    public final boolean internalEvent;
    public final String origin;
    public final boolean realtime;
    public final AppProvider target;
    public final long timestamp;
    public final String packageName;

    public DeferredEventTask(AppProvider appProvider, String appId, String origin, long timestamp, Bundle bundle, boolean consentGranted, boolean internalEvent, boolean realtime, String packageName) {
        this.target = appProvider;
        this.appId = appId;
        this.origin = origin;
        this.timestamp = timestamp;
        this.params = bundle;
        this.consentGranted = consentGranted;
        this.internalEvent = internalEvent;
        this.realtime = realtime;
        this.packageName = packageName;
    }

    @Override
    public final void run() {
        // Each run makes the same call with the same Bundle instance, so changes made to that
        // Bundle after construction are seen by the call.
        target.logEventInternal(appId, origin, timestamp, params, consentGranted, internalEvent, realtime, packageName);
    }
}
