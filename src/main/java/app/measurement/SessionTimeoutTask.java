/*
 * Runnable that passes its fixed timestamp to the session manager's update and then logs it. It
 * reaches sessionManager through the app field, which skips the getSessionManager readiness check.
 */
package app.measurement;

import app.net.StringTable;

public final class SessionTimeoutTask implements Runnable {
    public final AppProvider manager;
    public final long timestamp;

    public SessionTimeoutTask(AppProvider appMeasurementManager, long time) {
        this.manager = appMeasurementManager;
        this.timestamp = time;
    }

    @Override
    public final void run() {
        this.manager.app.sessionManager.update(this.timestamp);
        this.manager.getLogger().getDebugLogger().logValue(StringTable.lookup(9746), Long.valueOf(this.timestamp));
    }
}
