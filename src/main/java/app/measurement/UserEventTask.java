/*
 * Hands a captured event and name to the dispatcher's AnalyticsCore through processAppEvent when
 * run, after calling checkFileLock on that same core; both arguments are passed unchanged.
 */
package app.measurement;

public final class UserEventTask implements Runnable {

    public final String eventName;

    public final EventDispatcher dispatcher;

    public final EventParcel event;

    public UserEventTask(EventDispatcher parent, EventParcel userEvent, String tmpEventName) {
        dispatcher = parent;
        event = userEvent;
        eventName = tmpEventName;
    }

    @Override
    public final void run() {
        EventDispatcher parent = dispatcher;

        EventDispatcher.getContext(parent).checkFileLock();

        EventParcel userEvent = event;
        String tmpEventName = eventName;
        EventDispatcher.getContext(parent).processAppEvent(userEvent, tmpEventName);
    }
}
