package app.measurement;

/**
 * A runnable that invokes a long-valued method on an owner object.
 * Used to dispatch a long value asynchronously (e.g., through a handler or executor).
 */
public final class DelayedInvoker implements Runnable {

    /** The target object whose method will be invoked. */
    public final EventTimings owner;

    /** The long value to pass to the method. */
    public final long timestamp;

    /**
     * Constructs a new runnable that will call the given method.
     *
     * @param owner     the target object to invoke the method on
     * @param timestamp the long value argument to pass
     */
    public DelayedInvoker(EventTimings owner, long timestamp) {
        this.owner = owner;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        // The owner and value are fixed at construction. Running the task passes them unchanged to
        // EventTimings.updateAll.
        EventTimings.updateAll(this.owner, this.timestamp);
    }
}
