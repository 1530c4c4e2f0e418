/*
 * Runs further app-side calls on the engine inside a single try block, printing each state it
 * reads. onWorker posts a FutureTask to the engine's task runner and waits up to 10 seconds. A
 * job's exception or a timeout therefore leaves run through the final catch, which prints it and
 * skips the remaining steps. Measurement is switched off and on around a reset, and the blocking
 * flag queries run on their own thread. An activity is then resumed, held for three seconds of
 * main-looper time and paused, and client calls finally go through AppInstanceIdService, whose
 * answers a callback prints.
 */
package app.examples;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.IBinder;

import app.measurement.AppMeasurement;
import app.measurement.AppProvider;
import app.measurement.SessionManager;
import app.measurement.ScreenViewTracker;
import app.proto.AppInstanceIdService;
import app.proto.BundleCallback;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app-side calls on the engine MainApplication started: the measurement switch, a reset and a
 * session start, the blocking flag queries, an activity's screen and session, and the client tasks
 * of app.proto through AppInstanceIdService over the app's own engine.
 */
public final class AppApiExample2 {

    private AppApiExample2() {
    }

    /**
     * Unlike the helper in AppApiExample, this one posts once and returns the job's typed value;
     * get throws ExecutionException if the job fails and TimeoutException after 10 seconds.
     */
    private static <T> T onWorker(AppMeasurement engine, Callable<T> job) throws Exception {
        FutureTask<T> task = new FutureTask<>(job);
        engine.getTaskRunner().post(task);
        return task.get(10, TimeUnit.SECONDS);
    }

    public static void run() {
        try {
            Application app = RuntimeEnvironment.getApplication();
            AppMeasurement engine = AppMeasurement.getInstance(app, null, null);
            AppProvider provider = engine.getEventManager();
            SessionManager sessions = engine.getSessionManager();

            provider.setMeasurementEnabledAsync(false);
            System.out.println("measurement off: enable state " + onWorker(engine, engine::getEnableState));
            onWorker(engine, () -> {
                provider.resetAnalyticsData(System.currentTimeMillis(), true);
                return null;
            });
            // In engine.getSettingsHelper().lastResetTime::get the receiver is evaluated here on
            // the calling thread; only get runs on the worker.
            System.out.println("reset: last reset time " + onWorker(engine, engine.getSettingsHelper().lastResetTime::get)
                    + ", calls waiting for the measurement service " + onWorker(engine, () -> engine.getUploadTask().pending.size()));
            provider.setMeasurementEnabledAsync(true);
            System.out.println("measurement on: enable state " + onWorker(engine, engine::getEnableState));
            onWorker(engine, () -> null);
            System.out.println("app session started: " + sessions.startupState.get());

            AtomicReference<String> flags = new AtomicReference<>();
            // The five blocking queries run one after another on their own thread; if they are not
            // all done within the 60-second join, flags is still null when printed.
            Thread caller = new Thread(() -> flags.set(provider.getMeasurementEnabledSync() + " / " + provider.getDoubleSync()
                    + " / " + provider.getIntegerSync() + " / " + provider.getLongSync() + " / " + provider.getStringSync()));
            caller.start();
            caller.join(60_000L);
            System.out.println("flag queries (boolean / double / integer / long / string): " + flags.get());

            // create, start and resume are driven by hand here, without postCreate or visible.
            ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).create().start().resume();
            onWorker(engine, () -> null);
            ScreenViewTracker screens = engine.getStorageHelper();
            System.out.println("activity resumed: screen " + screens.peekCurrentScreen().screenClass + ", in foreground "
                    + sessions.foreground);
            // Advances the main looper's clock by three seconds, running whatever falls due, so
            // the pause comes three seconds after the resume.
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            activity.pause();
            onWorker(engine, () -> null);
            System.out.println("activity paused after 3 s: in foreground " + sessions.foreground + ", session engagement ms "
                    + onWorker(engine, engine.getSettingsHelper().sessionEngagement::get));
            activity.stop().destroy();

            AppInstanceIdService api = new AppInstanceIdService(app, new AppMeasurementDynamiteService(engine));
            BundleCallback print = new BundleCallback() {
                public void deliverBundle(Bundle bundle) {
                    System.out.println("client answer: " + bundle);
                }

                public IBinder asBinder() {
                    return null;
                }
            };
            provider.setAppInstanceId("example-instance");
            api.beginAdUnitExposure("example-unit");
            api.getCachedAppInstanceId(print);
            api.getAppInstanceId(print);
            api.getConditionalUserProperties("app", "example", print);
            // Waits up to 5 seconds for a no-op submitted to the service's worker after the client
            // calls above.
            api.worker.submit(() -> null).get(5, TimeUnit.SECONDS);
            System.out.println("ad unit timed from " + onWorker(engine, () -> engine.getEventTimings().startTimes.get("example-unit")));
            // Runs what has been posted to the main looper, then waits on the engine's worker once
            // more before run returns.
            ShadowLooper.idleMainLooper();
            onWorker(engine, () -> null);
        } catch (Exception e) {
            System.out.println("app API example failed: " + e);
        }
    }
}
