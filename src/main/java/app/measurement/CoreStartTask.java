/*
 * Runnable that initializes the owning AnalyticsCore with the given StartupInfo and then resets
 * its timers, in that order, on whatever thread runs it.
 */
package app.measurement;

public final class CoreStartTask implements Runnable {
    public final AnalyticsCore owner;
    public final StartupInfo task;

    public CoreStartTask(AnalyticsCore owner, StartupInfo task) {
        super();
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void run() {
        AnalyticsCore.initialize(this.owner, this.task);
        this.owner.resetTimers();
    }
}
