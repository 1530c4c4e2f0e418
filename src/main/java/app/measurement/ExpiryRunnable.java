/*
 * Flushes the owner's timings at the captured timestamp, then clears the owner's last screen info.
 */
package app.measurement;

public final class ExpiryRunnable implements Runnable {
    public final ScreenViewTracker owner;
    public final long timestamp;

    public ExpiryRunnable(ScreenViewTracker owner, long timestamp) {
        this.owner = owner;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        this.owner.getEventStore().flushTimings(timestamp);
        this.owner.lastScreenInfo = null;
    }
}
