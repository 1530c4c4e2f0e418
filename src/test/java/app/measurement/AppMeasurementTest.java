package app.measurement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The engine as the app starts it (MainApplication), through its worker thread. */
@RunWith(RobolectricTestRunner.class)
public class AppMeasurementTest {

    /** Runs the job on the engine's worker and waits for its result. */
    private static <T> T onWorker(AppMeasurement engine, java.util.function.Supplier<T> job) {
        AtomicReference<Object[]> result = new AtomicReference<>();
        engine.getTaskRunner().runAndWait(result, 10_000L, "test", () -> {
            synchronized (result) {
                try {
                    result.set(new Object[] {job.get()});
                } catch (RuntimeException e) {
                    result.set(new Object[] {e});
                } finally {
                    result.notify();
                }
            }
        });
        assertNotNull("the worker ran the job", result.get());
        if (result.get()[0] instanceof RuntimeException) {
            throw (RuntimeException) result.get()[0];
        }
        @SuppressWarnings("unchecked")
        T value = (T) result.get()[0];
        return value;
    }

    @Test
    public void startedEngineRunsWorkKeepsStateAndSwitchesCollection() {
        Application application = RuntimeEnvironment.getApplication();
        AppMeasurement engine = AppMeasurement.getInstance(application, null, null);
        assertSame("MainApplication started the engine", engine, AppMeasurement.instance);

        // Posted after the start-up task, so it sees the finished set-up.
        Thread worker = onWorker(engine, () -> {
            assertTrue(engine.initialized);
            // Every component the engine built finished its set-up.
            assertEquals(engine.pendingCounter, engine.activityCounter.get());
            return Thread.currentThread();
        });
        assertNotEquals(Thread.currentThread(), worker);
        assertNotNull(engine.getEventManager().lifecycleCallbacks);

        // startCollection stamped the first launch through AppContext; the app's preferences hold it.
        long firstLaunch = onWorker(engine, () -> engine.getSettingsHelper().firstLaunch.get());
        assertEquals(firstLaunch, application.getSharedPreferences(AppContext.PREFS_NAME, Context.MODE_PRIVATE)
                .getLong("first_open_time", -1L));
        assertTrue(firstLaunch > 0L);
        // A wall time, as the stored times it is compared with, not the time since boot.
        assertTrue(Math.abs(System.currentTimeMillis() - firstLaunch) < 60_000L);

        assertEquals(Integer.valueOf(0), onWorker(engine, engine::getEnableState));
        assertEquals(Integer.valueOf(8), onWorker(engine, () -> {
            engine.setCollectionEnabled(false);
            return engine.getEnableState();
        }));
        assertEquals(Integer.valueOf(0), onWorker(engine, () -> {
            engine.setCollectionEnabled(true);
            return engine.getEnableState();
        }));
    }
}
