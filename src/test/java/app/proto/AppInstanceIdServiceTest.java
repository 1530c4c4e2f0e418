/*
 * Checks that AppInstanceIdService passes calls to an AnalyticsService on its worker executor in
 * call order, each stamped with the time of the call. With no service, callers that gave a
 * callback must receive null. Activity creation must be passed on with a trimmed saved-state
 * bundle. RecordingService writes one-way calls into a list and answers getters through the
 * callback, while Answers collects the bundles it is given. drain waits for queued work before
 * anything is asserted.
 */
package app.proto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.IBinder;
import android.os.SystemClock;

import app.net.StringTable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import w3.a_2;

@RunWith(RobolectricTestRunner.class)
public class AppInstanceIdServiceTest {

    /** The service side as the tasks see it: each call is written down, callbacks get the id. */
    static final class RecordingService implements AnalyticsService {
        /**
         * Each entry is the call kind followed by its arguments, so tests read the arguments by
         * position.
         */
        final List<Object[]> calls = new ArrayList<>();

        public void beginAdUnitExposure(String adUnitId, long timestamp) {
            calls.add(new Object[] {"exposure", adUnitId, timestamp});
        }

        public void getCachedAppInstanceId(BundleCallback callback) {
            answer(callback, "cached-id");
        }

        public void getAppInstanceId(BundleCallback callback) {
            answer(callback, "fetched-id");
        }

        public void clearConditionalUserProperty(String origin, String name, Bundle params) {
            calls.add(new Object[] {"clear", origin, name, params});
        }

        public void setUserProperty(String origin, String name, a_2 value, boolean persistent, long timestamp) {
            calls.add(new Object[] {"set", origin, name, w3.b.l(value), persistent, timestamp});
        }

        public void getConditionalUserProperties(String origin, String name, BundleCallback callback) {
            answer(callback, origin + "/" + name);
        }

        public void onActivityCreated(a_2 activity, Bundle savedState, long elapsedTime) {
            calls.add(new Object[] {"created", w3.b.l(activity), savedState, elapsedTime});
        }

        /**
         * The id is put under the key "id". A RemoteException from the callback becomes an
         * AssertionError so that the test fails instead of the exception being lost.
         */
        private void answer(BundleCallback callback, String id) {
            Bundle bundle = new Bundle();
            bundle.putString("id", id);
            try {
                callback.deliverBundle(bundle);
            } catch (android.os.RemoteException e) {
                throw new AssertionError(e);
            }
        }
    }

    static final class Answers implements BundleCallback {
        final List<Bundle> bundles = new ArrayList<>();

        public void deliverBundle(Bundle bundle) {
            bundles.add(bundle);
        }

        public IBinder asBinder() {
            return null;
        }
    }

    /**
     * Waiting on an empty task only proves earlier tasks are done if the worker runs them in
     * submission order. The 5-second bound fails a stuck worker instead of hanging the test.
     */
    private static void drain(AppInstanceIdService api) throws Exception {
        api.worker.submit(() -> null).get(5, TimeUnit.SECONDS);
    }

    @Test
    public void eachCallReachesTheServiceInOrderStampedWithItsCallTime() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RecordingService service = new RecordingService();
        AppInstanceIdService api = new AppInstanceIdService(app, service);
        Answers answers = new Answers();
        Bundle params = new Bundle();
        // Two clocks are sampled because the exposure is expected to carry elapsed realtime, while
        // the user property carries wall-clock time.
        long before = System.currentTimeMillis();
        long elapsedBefore = SystemClock.elapsedRealtime();

        api.beginAdUnitExposure("unit-7");
        api.setUserProperty("app", "level", 12L, true);
        api.clearConditionalUserProperty("app", "promo", params);
        api.getAppInstanceId(answers);
        api.getCachedAppInstanceId(answers);
        api.getConditionalUserProperties("app", "promo", answers);
        drain(api);

        // Only three of the six calls are recorded; the three getters answer through the callback
        // instead of the list.
        assertEquals(3, service.calls.size());
        assertEquals("unit-7", service.calls.get(0)[1]);
        assertTrue((long) service.calls.get(0)[2] >= elapsedBefore);
        Object[] set = service.calls.get(1);
        assertEquals("level", set[2]);
        // set[3] holds the value as RecordingService unwrapped it, and the Java long 12 comes back
        // as 12L.
        assertEquals(12L, set[3]);
        assertEquals(true, set[4]);
        assertTrue((long) set[5] >= before && (long) set[5] <= System.currentTimeMillis());
        // assertSame shows that the params bundle reaches the service as the same object.
        assertSame(params, service.calls.get(2)[3]);
        // The callbacks arrive in call order: the fetched id, then the cached id, then origin and
        // name joined by a slash.
        assertEquals("fetched-id", answers.bundles.get(0).getString("id"));
        assertEquals("cached-id", answers.bundles.get(1).getString("id"));
        assertEquals("app/promo", answers.bundles.get(2).getString("id"));
    }

    @Test
    public void withoutAServiceCallersWithACallbackGetNull() throws Exception {
        AppInstanceIdService api = new AppInstanceIdService(RuntimeEnvironment.getApplication(), null);
        Answers answers = new Answers();

        // With no service, this call has no callback to answer and must still not throw.
        api.beginAdUnitExposure("unit-7");
        api.getAppInstanceId(answers);
        api.getCachedAppInstanceId(answers);
        api.getConditionalUserProperties("app", "promo", answers);
        drain(api);

        // Each of the three callbacks gets exactly one bundle, and each bundle is null rather than
        // empty.
        assertEquals(3, answers.bundles.size());
        for (Bundle bundle : answers.bundles) {
            assertNull(bundle);
        }
    }

    @Test
    public void createdActivityIsForwardedWithOnlyTheNestedStateBundle() throws Exception {
        RecordingService service = new RecordingService();
        AppInstanceIdService api = new AppInstanceIdService(RuntimeEnvironment.getApplication(), service);
        Bundle nested = new Bundle();
        nested.putString("screen", "home");
        Bundle saved = new Bundle();
        // The saved state holds the nested bundle under the StringTable key plus an unrelated key,
        // and only the nested bundle should reach the service.
        saved.putBundle(StringTable.____7(7833), nested);
        saved.putString("other", "dropped");

        // Nothing is called on api here; creating the activity is what the test expects to reach
        // the service.
        Activity activity = Robolectric.buildActivity(Activity.class).create(saved).get();
        drain(api);

        Object[] created = service.calls.get(0);
        assertEquals("created", created[0]);
        assertSame(activity, created[1]);
        Bundle forwarded = (Bundle) created[2];
        // The forwarded bundle has exactly one key, so "other" was dropped.
        assertEquals(1, forwarded.size());
        assertEquals("home", forwarded.getBundle(StringTable.____7(7833)).getString("screen"));
        assertFalse(forwarded.containsKey("other"));
    }
}
