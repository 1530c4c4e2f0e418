package app.measurement;

import java.util.concurrent.Callable;

/**
 * checkReady runs before the query on the thread that calls this, every time.
 */
public final class QueryCallable implements Callable {
    public final EventDispatcher owner;
    public final String key;
    public final String value;
    public final String origin;

    public QueryCallable(EventDispatcher owner, String key, String value, String origin) {
        super();
        this.owner = owner;
        this.key = key;
        this.value = value;
        this.origin = origin;
    }

    @Override
    public final Object call() {
        EventDispatcher.getContext(this.owner).checkReady();
        return EventDispatcher.getContext(this.owner).getStorage().queryEntries(this.key, this.value, this.origin);
    }
}
