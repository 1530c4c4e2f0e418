package com.google.android.gms.measurement.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.os.IBinder;
import android.os.SystemClock;

import app.measurement.AppMeasurement;
import app.proto.AppInstanceIdService;
import app.proto.BundleCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The app's client tasks of app.proto against the engine the app started. */
@RunWith(RobolectricTestRunner.class)
public class AppMeasurementDynamiteServiceTest {

    static final class Answers implements BundleCallback {
        final List<Bundle> bundles = Collections.synchronizedList(new ArrayList<>());

        public void deliverBundle(Bundle bundle) {
            bundles.add(bundle);
        }

        public IBinder asBinder() {
            return null;
        }

        /** The one value of the answer; its key is the engine's own. */
        Object value(int index) {
            Bundle bundle = bundles.get(index);
            assertEquals(1, bundle.size());
            return bundle.get(bundle.keySet().iterator().next());
        }
    }

    static <T> T onWorker(AppMeasurement engine, java.util.concurrent.Callable<T> job) throws Exception {
        FutureTask<T> task = new FutureTask<>(job);
        engine.getTaskRunner().post(task);
        return task.get(10, TimeUnit.SECONDS);
    }

    @Test
    public void clientTasksReachTheAppsEngine() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppMeasurement engine = AppMeasurement.getInstance(app, null, null);
        AppInstanceIdService api = new AppInstanceIdService(app, new AppMeasurementDynamiteService(engine));
        engine.getEventManager().setAppInstanceId("instance-1");
        Answers answers = new Answers();
        long elapsedBefore = SystemClock.elapsedRealtime();

        api.beginAdUnitExposure("unit-7");
        api.getCachedAppInstanceId(answers);
        api.getAppInstanceId(answers);
        api.getConditionalUserProperties("app", "promo", answers);
        api.worker.submit(() -> null).get(5, TimeUnit.SECONDS);
        onWorker(engine, () -> null);

        // The engine times the ad unit from the call's time; the cached id comes from the engine.
        long started = onWorker(engine, () -> engine.getEventTimings().startTimes.get("unit-7"));
        assertTrue(started >= elapsedBefore && started <= SystemClock.elapsedRealtime());
        assertEquals(1, answers.bundles.size());
        assertEquals("instance-1", answers.value(0));

        // The fetches wait for the app's measurement service. Under Robolectric's default settings
        // its bind gives a null binder (SyncManager.java:163-165; a real binder would be refused at
        // :136, its descriptor being a hidden text), so they stay queued.
        ShadowLooper.idleMainLooper();
        onWorker(engine, () -> null);
        assertEquals(1, answers.bundles.size());
    }
}
