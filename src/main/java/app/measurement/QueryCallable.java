package app.measurement;

import java.util.concurrent.Callable;

/**
 * checkReady runs before the query on the thread that calls this, every time.
 */
public final class QueryCallable implements Callable {
    public final AppServiceBinder owner;
    public final String key;
    public final String value;
    public final String origin;

    public QueryCallable(AppServiceBinder owner, String key, String value, String origin) {
        super();
        this.owner = owner;
        this.key = key;
        this.value = value;
        this.origin = origin;
    }

    @Override
    public final Object call() {
        AppServiceBinder.getContext(this.owner).checkReady();
        return AppServiceBinder.getContext(this.owner).getStorage().queryEntries(this.key, this.value, this.origin);
    }
}
