/*
 * Applies a conditional property to the dispatcher's context: after checkFileLock, a null property
 * value clears the property, while any other value sets it.
 */
package app.measurement;

public final class ConditionalPropertyTask implements Runnable {
    public final EventDispatcher owner;
    public final ConditionalPropertyParcel task;

    public ConditionalPropertyTask(EventDispatcher dispatcher, ConditionalPropertyParcel task2) {
        this.owner = dispatcher;
        this.task = task2;
    }

    @Override
    public final void run() {
        EventDispatcher.getContext(this.owner).checkFileLock();
        if (this.task.property.getValue() == null) {
            EventDispatcher.getContext(this.owner).clearConditionalProperty(this.task);
        } else {
            EventDispatcher.getContext(this.owner).setConditionalProperty(this.task);
        }
    }
}
