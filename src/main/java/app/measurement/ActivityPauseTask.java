package app.measurement;

/** Carries the time an activity paused to EventProcessor.applyPause, the twin of TimestampTask. */
public final class ActivityPauseTask implements Runnable {
    public final EventProcessor owner;
    public final long timestamp;

    public ActivityPauseTask(EventProcessor eventProcessor, long timestamp) {
        this.owner = eventProcessor;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        EventProcessor.applyPause(this.owner, this.timestamp);
    }
}
