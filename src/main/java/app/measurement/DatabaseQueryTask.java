/*
 * Queries conditional properties for one package, event name and origin from the dispatcher's
 * database when called.
 */
package app.measurement;

import java.util.concurrent.Callable;

public final class DatabaseQueryTask implements Callable {
    public final String packageName;
    public final String eventName;
    public final String origin;
    public final EventDispatcher store;

    public DatabaseQueryTask(EventDispatcher store, String packageName, String eventName, String origin) {
        this.store = store;
        this.packageName = packageName;
        this.eventName = eventName;
        this.origin = origin;
    }

    /**
     * Each call checks the file lock before querying and returns the query result unchanged.
     */
    @Override
    public final Object call() {
        EventDispatcher.getContext(this.store).checkFileLock();
        return EventDispatcher.getContext(this.store).getDatabase().queryConditionalProperties(this.packageName, this.eventName, this.origin);
    }
}
