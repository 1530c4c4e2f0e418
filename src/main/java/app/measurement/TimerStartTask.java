/*
 * Runnable posted by EventTimings.beginTiming; when the scheduler runs it, it calls startTiming
 * with the captured name and timestamp.
 */
package app.measurement;

public final class TimerStartTask implements Runnable {
    public final EventTimings owner;
    public final String name;
    public final long timestamp;

    public TimerStartTask(EventTimings owner, String name, long timestamp) {
        super();
        this.owner = owner;
        this.name = name;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        EventTimings.startTiming(this.owner, this.name, this.timestamp);
    }
}
