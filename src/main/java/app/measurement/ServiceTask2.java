package app.measurement;

/**
 * Runs after the dispatcher's file-lock check. A task whose value is null takes the pending path;
 * any other value takes the queued path.
 */
public final class ServiceTask2 implements Runnable {
    public final EventDispatcher owner;
    public final UserPropertyRecord task;

    public ServiceTask2(EventDispatcher dispatcher, UserPropertyRecord task2) {
        this.owner = dispatcher;
        this.task = task2;
    }

    @Override
    public final void run() {
        EventDispatcher.getContext(this.owner).checkFileLock();
        if (this.task.value.getValue() == null) {
            EventDispatcher.getContext(this.owner).processPendingEvent(this.task);
        } else {
            EventDispatcher.getContext(this.owner).processQueuedEvent(this.task);
        }
    }
}
