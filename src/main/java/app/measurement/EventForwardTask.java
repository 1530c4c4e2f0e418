package app.measurement;

import android.os.Bundle;

/**
 * Logs an event reported to the service through the engine the service core runs on.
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
        forwarder.analytics.getAppSettingsHolder().getEventManager().logEventNow(origin, name, params);
    }
}
