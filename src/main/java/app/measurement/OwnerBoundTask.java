/*
 * Delayed task that, when run, passes its EngagementClock to the static handleScheduledRun; the
 * AppContextHolder goes to DelayedTask.
 */
package app.measurement;

public final class OwnerBoundTask extends DelayedTask {
    public final EngagementClock owner;

    public OwnerBoundTask(EngagementClock clock, AppContextHolder serviceRef) {
        super(serviceRef);
        this.owner = clock;
    }

    @Override
    public final void onRun() {
        EngagementClock.handleScheduledRun(this.owner);
    }
}
