package app.measurement;

/** Carries the time an activity paused to SessionManager.applyPause, the twin of TimestampTask. */
public final class ActivityPauseTask implements Runnable {
    public final SessionManager owner;
    public final long timestamp;

    public ActivityPauseTask(SessionManager eventProcessor, long timestamp) {
        this.owner = eventProcessor;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        SessionManager.applyPause(this.owner, this.timestamp);
    }
}
