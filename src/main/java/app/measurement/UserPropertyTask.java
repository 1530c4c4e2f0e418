/*
 * A Runnable that holds one user property's fields until it runs.
 */
package app.measurement;

/** Sets one user property on the worker thread. */
public final class UserPropertyTask implements Runnable {
    public final AppProvider owner;
    public final String origin;
    public final String name;
    public final Object value;
    public final long timestamp;

    public UserPropertyTask(AppProvider owner, String origin, String name, Object value, long timestamp) {
        this.owner = owner;
        this.origin = origin;
        this.name = name;
        this.value = value;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        // The fields go through unchanged, with no check or conversion here.
        // setUserPropertyInternal decides what an unsupported value means.
        owner.setUserPropertyInternal(origin, name, value, timestamp);
    }
}
