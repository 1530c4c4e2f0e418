package app.measurement;

import android.os.Bundle;

/**
 * Hands an event reported to the listener to the service core, as an event of this app.
 */
public final class EventForwardTask implements Runnable {
    public final EventForwarder forwarder;
    public final String origin;
    public final String name;
    public final Bundle params;

    public EventForwardTask(EventForwarder forwarder, String origin, String name, Bundle params) {
        this.forwarder = forwarder;
        this.origin = origin;
        this.name = name;
        this.params = params;
    }

    @Override
    public final void run() {
        AnalyticsCore core = forwarder.analytics;
        EventParcel event = new EventParcel(name, new BundleWrapper(params == null ? new Bundle() : params), origin,
                core.getClock().currentTimeMillis());
        core.processAppEvent(event, core.getContext().getPackageName());
    }
}
