package app.measurement;

/** Forgets the last manual screen on the worker thread once another activity resumed. */
public final class PendingScreenResetTask implements Runnable {
    public final ScreenViewTracker tracker;

    public PendingScreenResetTask(ScreenViewTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void run() {
        ScreenViewTracker.clearLastPreviousScreen(tracker, null);
    }
}
