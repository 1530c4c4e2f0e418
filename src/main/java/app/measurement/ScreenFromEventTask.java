/*
 * Keeps the arguments captured when a screen event set a screen. When run on the worker thread, it
 * passes params, screen, previous and time unchanged to
 * ScreenViewTracker.sendScreenViewWithParams.
 */
package app.measurement;

import android.os.Bundle;

/** Sends the screen view that a screen event set, on the worker thread. */
public final class ScreenFromEventTask implements Runnable {
    public final ScreenViewTracker tracker;
    public final Bundle params;
    public final ScreenInfo screen;
    public final ScreenInfo previous;
    public final long time;

    public ScreenFromEventTask(ScreenViewTracker tracker, Bundle params, ScreenInfo screen,
            ScreenInfo previous, long time) {
        this.tracker = tracker;
        this.params = params;
        this.screen = screen;
        this.previous = previous;
        this.time = time;
    }

    @Override
    public final void run() {
        ScreenViewTracker.sendScreenViewWithParams(tracker, params, screen, previous, time);
    }
}
