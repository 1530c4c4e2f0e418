/*
 * Finishes the current screen: screen time for the captured screen is dispatched at the given
 * timestamp, then both the tracker's last screen and the store's session are cleared.
 */
package app.measurement;

public final class ResetTask implements Runnable {
    public final ScreenViewTracker owner;
    public final ScreenInfo screen;
    public final long timestamp;

    public ResetTask(ScreenViewTracker screenViewTracker, ScreenInfo screen, long timestamp) {
        this.owner = screenViewTracker;
        this.screen = screen;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        ScreenViewTracker.dispatchScreenTime(this.owner, this.screen, false, this.timestamp);
        // Clearing these after the dispatch means the next screen starts with no previous screen
        // or session attached.
        this.owner.lastScreenInfo = null;
        this.owner.getStore().setSession(null);
    }
}
