package app.measurement;

/**
 * Carries one timestamp so that applyTimestamp runs with it later, on whichever thread executes
 * this task.
 */
public final class TimestampTask
implements Runnable {
    public final SessionManager owner;
    public final long timestamp;

    public TimestampTask(SessionManager eventProcessor, long timestamp) {
        this.owner = eventProcessor;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        SessionManager.applyTimestamp(this.owner, this.timestamp);
    }
}
