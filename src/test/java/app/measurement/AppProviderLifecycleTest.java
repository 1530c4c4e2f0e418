/*
 * Exercises the provider of a started engine through three flows: switching measurement off and
 * resetting data, answering blocking flag queries from another thread, and following one activity
 * through screen views, engagement and the session timeout. Work reaches the engine's worker as
 * FutureTasks, so each onWorker call also waits for whatever was posted before it. The engine
 * singleton is cleared after each test.
 */
package app.measurement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The app-side calls on the engine that MainApplication started, each through its tasks. */
@RunWith(RobolectricTestRunner.class)
public class AppProviderLifecycleTest {

    /** Runs the job on the engine's worker, after what was posted before, and returns its result. */
    static <T> T onWorker(AppMeasurement engine, Callable<T> job) throws Exception {
        // The FutureTask hands the job's result, or its exception wrapped by get, back to the test
        // thread, and the 10 second bound turns a stalled worker into a TimeoutException instead
        // of a hang.
        FutureTask<T> task = new FutureTask<>(job);
        engine.getTaskRunner().post(task);
        return task.get(10, TimeUnit.SECONDS);
    }

    /** The engine the app started, once its start-up ran. */
    static AppMeasurement startedEngine() throws Exception {
        AppMeasurement engine = AppMeasurement.getInstance(RuntimeEnvironment.getApplication(), null, null);
        // An empty job acts as a barrier: it returns only after the start-up work already queued
        // on the worker has run.
        onWorker(engine, () -> null);
        return engine;
    }

    /** Each test starts from the start of its own app. */
    @After
    public void forgetEngine() {
        AppMeasurement.instance = null;
    }

    @Test
    public void measurementSwitchResetAndAppSessionStart() throws Exception {
        AppMeasurement engine = startedEngine();
        AppProvider provider = engine.getEventManager();
        AppContext prefs = engine.getSettingsHelper();
        SessionManager sessions = engine.getSessionManager();

        // The change is posted rather than applied on this thread, so the reads below go through
        // onWorker to queue behind it.
        provider.setMeasurementEnabledAsync(false);
        assertEquals(Integer.valueOf(3), onWorker(engine, engine::getEnableState));
        assertEquals(Boolean.FALSE, onWorker(engine, prefs::measurementEnabled));

        // A reset while measurement is off: local state cleared, the service's reset handed to the
        // client, and the next session start runs the start-up again.
        onWorker(engine, () -> {
            provider.resetAnalyticsData(12_345L, true);
            return null;
        });
        assertEquals(Long.valueOf(12_345L), onWorker(engine, prefs.lastResetTime::get));
        assertTrue(onWorker(engine, () -> engine.getUploadTask().pending.stream().anyMatch(t -> t instanceof ServiceSetupTask)));
        // firstRun and startupState are read directly on the test thread, which is sound only
        // because the barrier above let the reset finish.
        assertTrue(provider.firstRun);
        assertFalse(sessions.startupState.get());

        // before is taken ahead of re-enabling, so a session started by that switch must stamp
        // lastSessionTime at or after it.
        long before = System.currentTimeMillis();
        provider.setMeasurementEnabledAsync(true);
        assertEquals(Integer.valueOf(0), onWorker(engine, engine::getEnableState));
        // Re-enabling posts further work of its own, and this second empty job waits for it before
        // startupState is checked.
        onWorker(engine, () -> null);
        assertTrue(sessions.startupState.get());
        assertFalse(onWorker(engine, prefs.sessionFlag::get));
        assertTrue(onWorker(engine, prefs.lastSessionTime::get) >= before);
    }

    @Test
    public void blockingFlagQueriesAnswerFromTheWorker() throws Exception {
        AppProvider provider = startedEngine().getEventManager();
        AtomicReference<Object[]> answers = new AtomicReference<>();
        // Off the main thread and the worker, as the queries require.
        Thread caller = new Thread(() -> answers.set(new Object[] {provider.getMeasurementEnabledSync(),
                provider.getDoubleSync(), provider.getIntegerSync(), provider.getLongSync(), provider.getStringSync()}));
        // If the caller is still blocked when the 60 second join ends, answers stays null and the
        // assertNotNull below fails.
        caller.start();
        caller.join(60_000L);

        Object[] values = answers.get();
        assertNotNull(values);
        // No per-app setting is stored, so each flag has its entry's value.
        assertEquals(ConfigRegistry.sentinelBoolean.resolve(null), values[0]);
        assertEquals(ConfigRegistry.sentinelDouble.resolve(null), values[1]);
        assertEquals(ConfigRegistry.sentinelInt.resolve(null), values[2]);
        assertEquals(ConfigRegistry.sentinelLong.resolve(null), values[3]);
        assertEquals(ConfigRegistry.environmentName.resolve(null), values[4]);
    }

    @Test
    public void activityLifecycleShowsScreensAndRunsSessions() throws Exception {
        AppMeasurement engine = startedEngine();
        ScreenViewTracker screens = engine.getStorageHelper();
        SessionManager sessions = engine.getSessionManager();
        AppContext prefs = engine.getSettingsHelper();
        // The interceptor appends on the worker while the test thread reads, so the list is
        // synchronized.
        List<Bundle> engagements = Collections.synchronizedList(new ArrayList<>());
        onWorker(engine, () -> {
            engine.getEventManager().setEventInterceptor((origin, name, params, timestamp) -> {
                if (SessionManager.ENGAGEMENT_EVENT.equals(name)) {
                    engagements.add(params);
                }
            });
            return null;
        });
        long before = System.currentTimeMillis();

        // Resuming the activity fires the engine's lifecycle callbacks, and the empty onWorker
        // after it lets the work they posted finish.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create().start().resume();
        onWorker(engine, () -> null);
        ScreenInfo shown = screens.peekCurrentScreen();
        assertEquals(screens.getScreenName(Activity.class, null), shown.screenClass);
        // The same ScreenInfo object comes back from peekCurrentScreen off the worker and from
        // getCurrentScreen on it.
        assertSame(shown, onWorker(engine, () -> screens.getCurrentScreen(false)));
        assertTrue(sessions.foreground);
        assertTrue(sessions.startupState.get());
        assertTrue(onWorker(engine, prefs.lastSessionTime::get) >= before);

        // The app names the screen: the new screen view replaces the automatic one.
        screens.setScreenName(controller.get(), "home", null);
        onWorker(engine, () -> null);
        assertEquals("home", screens.peekCurrentScreen().screenName);
        assertEquals("home", onWorker(engine, () -> screens.getCurrentScreen(false)).screenName);
        assertEquals(shown.screenClass, screens.activityScreens.get(controller.get()).screenClass);

        // Idling the main looper advances Robolectric's clock by 5 seconds, which is why the
        // engagement measured at pause is exactly 5 000 ms.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        controller.pause();
        onWorker(engine, () -> null);
        assertFalse(sessions.foreground);
        assertNull(screens.peekCurrentScreen());
        // Pausing ends the foreground stretch, and its 5 000 ms is both saved as sessionEngagement
        // and sent as the engagement event's time parameter.
        assertEquals(Long.valueOf(5_000L), onWorker(engine, prefs.sessionEngagement::get));
        // The count is kept so the later clock advances can show that no further engagement event
        // was added.
        int logged = engagements.size();
        assertEquals(5_000L, engagements.get(logged - 1).getLong(SessionManager.ENGAGEMENT_TIME_PARAM));

        // Nothing resumes within the session timeout: the session timer ends the session.
        long timeout = onWorker(engine, () -> engine.getSettings().getLongFlag(null, ConfigRegistry.sessionTimeoutMs));
        ShadowLooper.idleMainLooper(timeout + 1_000L, TimeUnit.MILLISECONDS);
        onWorker(engine, () -> null);
        assertTrue(onWorker(engine, prefs.sessionFlag::get));
        // Nor does the hourly engagement flush run in the background.
        ShadowLooper.idleMainLooper(EngagementClock.FLUSH_INTERVAL_MS, TimeUnit.MILLISECONDS);
        onWorker(engine, () -> null);
        assertEquals(logged, engagements.size());
        controller.stop().destroy();
        assertTrue(screens.activityScreens.isEmpty());
    }
}
