package app.measurement;

/**
 * The engagement clock of a SessionManager: the elapsed real time of the last mark. While the
 * app stays in use, a flush reports the engagement time once an hour.
 */
public final class EngagementClock {

    public static final long FLUSH_INTERVAL_MS = 3_600_000L;

    public final SessionManager owner;
    public long lastTime;
    public final OwnerBoundTask flushTask;

    public EngagementClock(SessionManager owner) {
        this.owner = owner;
        this.flushTask = new OwnerBoundTask(this, owner.app);
        this.lastTime = owner.app.getClock().elapsedRealtime();
    }

    /** Starts counting from now and arms the hourly flush. */
    public final void reset() {
        lastTime = owner.getClock().elapsedRealtime();
        scheduleFlush();
    }

    public final void scheduleFlush() {
        flushTask.schedule(FLUSH_INTERVAL_MS);
    }

    /** Milliseconds from the last mark to time. */
    public final long elapsedSince(long time) {
        return time - lastTime;
    }

    /** The hourly flush: report what was engaged so far. */
    public static void handleScheduledRun(EngagementClock host) {
        host.owner.checkOnWorkerThread();
        host.owner.recordEngagement(false, true, host.owner.getClock().elapsedRealtime());
    }
}
