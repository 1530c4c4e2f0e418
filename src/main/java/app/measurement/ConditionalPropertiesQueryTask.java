/*
 * Captures a query's result holder, origin and name at construction and, when run, hands them to
 * the owner's event dispatcher, so the result is reported on whichever thread executes the task.
 */
package app.measurement;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Forwards resultRef, name and origin to the dispatcher's reportResult, always passing null as the
 * second argument.
 */
public final class ConditionalPropertiesQueryTask implements Runnable {
    public final AtomicReference resultRef;
    public final String appId;
    public final String origin;
    public final String name;
    public final AppProvider owner;

    public ConditionalPropertiesQueryTask(AppProvider appProvider, AtomicReference resultRef, String appId, String origin, String name) {
        this.owner = appProvider;
        this.resultRef = resultRef;
        this.appId = null;
        this.origin = origin;
        this.name = name;
    }

    @Override
    public final void run() {
        // The owner is resolved to its dispatcher at run time, not at construction.
        this.owner.getEventDispatcher().reportResult(this.resultRef, null, this.origin, this.name);
    }
}
