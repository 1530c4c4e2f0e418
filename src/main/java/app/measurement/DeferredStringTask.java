package app.measurement;

public final class DeferredStringTask implements Runnable {

    public final String timestamp;

    public final EventServiceHandler parent;

    public final long delta;

    public DeferredStringTask(EventServiceHandler parent, String timestamp, long delta) {
        this.parent = parent;
        this.timestamp = timestamp;
        this.delta = delta;
    }

    @Override
    public final void run() {
        // The captured string and delta are passed unchanged to EventServiceHandler.stopTiming.
        EventServiceHandler.stopTiming(parent, timestamp, delta);
    }
}
