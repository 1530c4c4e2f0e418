/*
 * Holds an EventTimings owner, a string and a long delta so that EventTimings.stopTiming can be
 * called with them later, whenever this Runnable is run.
 */
package app.measurement;

public final class DeferredStringTask implements Runnable {

    public final String timestamp;

    public final EventTimings parent;

    public final long delta;

    public DeferredStringTask(EventTimings parent, String timestamp, long delta) {
        this.parent = parent;
        this.timestamp = timestamp;
        this.delta = delta;
    }

    @Override
    public final void run() {
        // The captured string and delta are passed unchanged to EventTimings.stopTiming.
        EventTimings.stopTiming(parent, timestamp, delta);
    }
}
