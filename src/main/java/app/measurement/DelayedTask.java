/*
 * Posts its ScheduledJob to the main looper after a delay through one Handler shared by every
 * instance. startedAt holds the clock time of the last successful schedule start, and zero means
 * nothing is scheduled.
 */
package app.measurement;

import app.net.NativeBridge;

import android.os.Handler;


public abstract class DelayedTask {
    /**
     * Created lazily with double-checked locking on the class; the field is volatile so that other
     * threads see the finished handler.
     */
    public static volatile Handler handler;
    public final AppContextHolder app;
    public final Runnable task;
    public volatile long startedAt;

    public DelayedTask(AppContextHolder app) {
        p3.p_2.j(app);
        this.app = app;
        this.task = new ScheduledJob(this, app);
    }

    public abstract void onRun();

    public final void cancel() {
        this.startedAt = 0L;
        this.getHandler().removeCallbacks(this.task);
    }

    public final boolean isScheduled() {
        return this.startedAt != 0L;
    }

    /**
     * Any pending run is cancelled first, so a negative delay only cancels. If posting fails, the
     * error is logged and startedAt stays set.
     */
    public final void schedule(long delayMs) {
        this.cancel();
        boolean success;
        if (delayMs >= 0L) {
            this.startedAt = this.app.getClock().currentTimeMillis();
            success = this.getHandler().postDelayed(this.task, delayMs);
            if (!success) {
                this.app.getLogger().getErrorLogger().logMessage(NativeBridge.____7(12420), delayMs);
            }
        }

    }

    public final Handler getHandler() {
        if (handler != null) {
            return handler;
        } else {
            synchronized(DelayedTask.class) {
                if (handler == null) {
                    handler = new Handler(this.app.getContext().getMainLooper());
                }

                return handler;
            }
        }
    }

    public static void clearStartedAt(DelayedTask task, long mStartedAt) {
        task.startedAt = 0L;
    }
}
