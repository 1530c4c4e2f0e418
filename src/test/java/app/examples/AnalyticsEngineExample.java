/*
 * Looks up the analytics engine for the Robolectric application, reads its state on the engine's
 * own worker and prints it. It then logs one event through the event manager and prints the
 * captured log lines tagged with the engine's logger tag. Both worker jobs go through runAndWait
 * with the same object the job notifies on, and the calling thread waits up to 10 seconds for
 * each.
 */
package app.examples;

import android.os.Bundle;

import app.measurement.AppMeasurement;

import java.util.concurrent.atomic.AtomicReference;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The analytics engine as MainApplication started it: its state after the start on its worker,
 * one event logged through the app-side API, and the engine's log lines.
 */
public final class AnalyticsEngineExample {

    private AnalyticsEngineExample() {
    }

    public static void run() {
        AppMeasurement engine = AppMeasurement.getInstance(RuntimeEnvironment.getApplication(), null, null);
        AtomicReference<String> state = new AtomicReference<>();
        engine.getTaskRunner().runAndWait(state, 10_000L, "example", () -> {
            // The notify sits in finally, inside synchronized on the object given to runAndWait,
            // so the waiting thread is woken even if a getter throws.
            synchronized (state) {
                try {
                    state.set("initialized " + engine.initialized + " on " + Thread.currentThread().getName()
                            + ", enable state " + engine.getEnableState()
                            + ", uploads allowed " + engine.isUploadAllowed()
                            + ", first launch " + engine.getSettingsHelper().firstLaunch.get());
                } finally {
                    state.notify();
                }
            }
        });
        System.out.println("engine: " + state.get());

        Bundle params = new Bundle();
        params.putString("item", "example");
        engine.getEventManager().logEventWithOrigin("app", "example_event", params, null);
        AtomicReference<Boolean> done = new AtomicReference<>();
        // A job that only marks done; waiting for it holds the log listing until the worker has
        // reached it.
        engine.getTaskRunner().runAndWait(done, 10_000L, "example", () -> {
            synchronized (done) {
                done.set(Boolean.TRUE);
                done.notify();
            }
        });

        String tag = engine.getLogger().getTag();
        // ShadowLog keeps every line logged in this run, and only those under the engine's tag are
        // printed.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (tag.equals(item.tag)) {
                System.out.println("log " + item.type + ": " + item.msg);
            }
        }
    }
}
