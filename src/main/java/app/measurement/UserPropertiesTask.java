/*
 * A Callable for an executor. call checks the file lock on the dispatcher's context and returns
 * the database's getCounts list for appId.
 */
package app.measurement;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads every stored user attribute of the app.
 */
public final class UserPropertiesTask implements Callable<List<UserAttributeRecord>> {
    public final EventDispatcher dispatcher;
    public final String appId;

    public UserPropertiesTask(EventDispatcher dispatcher, String appId) {
        this.dispatcher = dispatcher;
        this.appId = appId;
    }

    @Override
    public final List<UserAttributeRecord> call() {
        EventDispatcher.getContext(dispatcher).checkFileLock();
        // The list goes back exactly as the database call returns it, with no filtering here.
        return EventDispatcher.getContext(dispatcher).getDatabase().getCounts(appId);
    }
}
