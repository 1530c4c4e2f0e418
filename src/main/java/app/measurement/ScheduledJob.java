/*
 * Runs a DelayedTask's work off the main thread and only when it is still scheduled.
 */
package app.measurement;

public final class ScheduledJob implements Runnable {
    public final DelayedTask owner;
    public final AppContextHolder job;

    public ScheduledJob(DelayedTask delayedTask, AppContextHolder appContextHolder) {
        this.owner = delayedTask;
        this.job = appContextHolder;
    }

    @Override
    public final void run() {
        this.job.getDeviceContext();
        // On the main thread the job reposts itself to the task runner and returns, so the rest of
        // run executes only on another thread.
        if (MainThreadChecker.isOnMainThread()) {
            this.job.getTaskRunner().post(this);
            return;
        }
        // The scheduled state is read before clearStartedAt resets the start time to 0, so onRun
        // is chosen from the state that held before the reset.
        boolean scheduled = this.owner.isScheduled();
        DelayedTask.clearStartedAt(this.owner, 0);
        if (scheduled) {
            this.owner.onRun();
        }
    }
}
