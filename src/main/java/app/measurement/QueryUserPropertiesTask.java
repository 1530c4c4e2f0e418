/*
 * Runs as a Callable so the caller can wait for the list. It checks the file lock through the
 * dispatcher's context, then reads the attribute records for appId and origin whose names start
 * with namePrefix.
 */
package app.measurement;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads the app's user attributes of one origin whose names start with a prefix.
 */
public final class QueryUserPropertiesTask implements Callable<List<UserAttributeRecord>> {
    public final EventDispatcher dispatcher;
    public final String appId;
    public final String origin;
    public final String namePrefix;

    public QueryUserPropertiesTask(EventDispatcher dispatcher, String appId, String origin, String namePrefix) {
        this.dispatcher = dispatcher;
        this.appId = appId;
        this.origin = origin;
        this.namePrefix = namePrefix;
    }

    @Override
    public final List<UserAttributeRecord> call() {
        EventDispatcher.getContext(dispatcher).checkFileLock();
        return EventDispatcher.getContext(dispatcher).getDatabase().readUserAttributesByOrigin(appId, origin, namePrefix);
    }
}
