/*
 * Tests the app-facing API of a started engine by installing an interceptor that records the
 * origin, name and params of each event it receives. The tests cover name and user-property
 * validation, default parameters, consent with source precedence, and registering listeners and
 * the interceptor. Calls from the test thread post work to the worker, so each check runs after an
 * onWorker barrier, and the engine singleton is cleared after each test.
 */
package app.measurement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import app.net.StringTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app-side API (AppProvider and the tasks it posts) on the engine that MainApplication
 * started. Events that get past the interceptor stop at AppMeasurement.isUploadAllowed, whose
 * permission names are hidden, so the interceptor is where a logged event is seen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppProviderTest {
    private AppMeasurement engine;
    private AppProvider provider;
    /** What the interceptor received: origin, name, params. */
    private final List<Object[]> intercepted = Collections.synchronizedList(new ArrayList<>());
    /**
     * The interceptor appends on the worker while the test thread reads, so the list is
     * synchronized.
     */
    private final ConditionalEventSink interceptor = (origin, name, params, timestamp) ->
            intercepted.add(new Object[] {origin, name, params});

    @Before
    public void startedEngine() {
        engine = AppMeasurement.getInstance(RuntimeEnvironment.getApplication(), null, null);
        provider = engine.getEventManager();
        // After the start-up task: a consent goes to the front of the worker's queue.
        onWorker(() -> { });
    }

    @After
    public void forgetEngine() {
        // The engine is a singleton; the next test's application starts its own.
        AppMeasurement.instance = null;
    }

    /** Runs the job on the worker after what is queued there, twice, so tasks it posts run too. */
    private void onWorker(Runnable job) {
        for (Runnable step : new Runnable[] {job, () -> { }}) {
            AtomicReference<Object> done = new AtomicReference<>();
            engine.getTaskRunner().runAndWait(done, 10_000L, "test", () -> {
                synchronized (done) {
                    try {
                        step.run();
                        done.set(Boolean.TRUE);
                    } catch (RuntimeException | AssertionError e) {
                        // An AssertionError raised on the worker is caught alongside runtime
                        // exceptions and rethrown below on the test thread, so a failing check
                        // inside a job fails the test.
                        done.set(e);
                    } finally {
                        done.notify();
                    }
                }
            });
            if (done.get() instanceof RuntimeException) {
                throw (RuntimeException) done.get();
            }
            if (done.get() instanceof AssertionError) {
                throw (AssertionError) done.get();
            }
            // If the job never set done, the reference is still null and this assertion fails
            // rather than passing silently.
            assertEquals(Boolean.TRUE, done.get());
        }
    }

    /**
     * Collects a bundle's values without their keys, so the tests can look for an error value
     * whose key they don't know.
     */
    private static List<Object> values(Bundle bundle) {
        List<Object> values = new ArrayList<>();
        for (String key : bundle.keySet()) {
            values.add(bundle.get(key));
        }
        return values;
    }

    @Test
    public void logEventValidatesNamesAndHandsEventsToTheInterceptor() {
        onWorker(() -> provider.setEventInterceptor(interceptor));
        Bundle params = new Bundle();
        params.putLong("score", 7L);
        provider.logEventFromApp("app", "level_up", params, false, true, 5L);
        provider.logEventFromApp("app", "1st_level", new Bundle(), false, true, 6L);
        onWorker(() -> { });

        assertEquals(2, intercepted.size());
        assertEquals("app", intercepted.get(0)[0]);
        assertEquals("level_up", intercepted.get(0)[1]);
        assertEquals(7L, ((Bundle) intercepted.get(0)[2]).getLong("score"));
        // The rejected name comes back as the engine's own error event: the name and code 2.
        assertNotEquals("app", intercepted.get(1)[0]);
        assertNotEquals("1st_level", intercepted.get(1)[1]);
        List<Object> error = values((Bundle) intercepted.get(1)[2]);
        assertTrue(error.contains("1st_level"));
        assertTrue(error.contains(2L));
    }

    @Test
    public void userPropertyWithTooLongValueIsRejectedWithAnErrorEvent() {
        onWorker(() -> provider.setEventInterceptor(interceptor));
        // The short value passes without making an event, so the only intercepted event is the
        // error for the second call.
        provider.setUserProperty("app", "favorite_food", "pizza", false);
        // new char[200] holds 200 NUL characters, and replace turns them into 200 'x' characters,
        // a value the provider rejects.
        provider.setUserProperty("app", "favorite_food", new String(new char[200]).replace('\0', 'x'), false);
        onWorker(() -> { });

        assertEquals(1, intercepted.size());
        List<Object> error = values((Bundle) intercepted.get(0)[2]);
        assertTrue(error.contains("favorite_food"));
        assertTrue(error.contains(7L));
        assertTrue(error.contains(200L));
    }

    @Test
    public void conditionalUserPropertyIsCheckedOnTheCallersThread() {
        // The keys the code reads the property under (their texts are hidden).
        Bundle property = new Bundle();
        property.putString(StringTable.get(6379), "app");
        property.putString(StringTable.get(6380), "vip");
        property.putLong(StringTable.get(6388), 60_000L);
        // The call fails at once on the caller's thread because one required key is still missing.
        assertThrows(NullPointerException.class, () -> provider.setConditionalUserPropertyNow(property));

        property.putString(StringTable.get(6381), "yes");
        provider.setConditionalUserPropertyNow(property);
        // The caller's bundle is left as it was: the creation time goes into a copy.
        assertEquals(4, property.size());
        // Clearing needs the app id.
        assertThrows(IllegalArgumentException.class, () -> provider.dispatchInternalEvent("", "vip", null));
        // With an app id the clear call is accepted and posts its work, and the barrier lets that
        // work finish before the test ends.
        provider.dispatchInternalEvent("app", "vip", null);
        onWorker(() -> { });
    }

    @Test
    public void defaultEventParametersAreMergedIntoLaterEvents() {
        Bundle defaults = new Bundle();
        defaults.putString("level", "5");
        // The int value is dropped from the defaults while the String value is kept, as the
        // assertion on the second event shows.
        defaults.putInt("unsupported", 3);
        onWorker(() -> {
            provider.setEventInterceptor(interceptor);
            provider.setDefaultEventParameters(defaults);
        });
        Bundle params = new Bundle();
        params.putString("level", "6");
        // A value in the event's own params wins over the default, so the first event keeps level
        // 6 and the second, with empty params, takes level 5.
        provider.logEventFromApp("app", "level_up", params, false, true, 5L);
        provider.logEventFromApp("app", "share", new Bundle(), false, true, 6L);
        // Passing null clears the defaults, so the third event has no level at all.
        onWorker(() -> provider.setDefaultEventParameters(null));
        provider.logEventFromApp("app", "share", new Bundle(), false, true, 7L);
        onWorker(() -> { });

        assertEquals(3, intercepted.size());
        assertEquals("6", ((Bundle) intercepted.get(0)[2]).getString("level"));
        assertEquals("5", ((Bundle) intercepted.get(1)[2]).getString("level"));
        assertFalse(((Bundle) intercepted.get(1)[2]).containsKey("unsupported"));
        assertNull(((Bundle) intercepted.get(2)[2]).getString("level"));
    }

    /**
     * source is the precedence number stored with the consent: an equal or lower number replaces a
     * stored consent and a higher one is ignored, as hasPrecedence shows in ConsentSettingsTest.
     */
    private void consent(String primary, String secondary, int source) {
        Bundle bundle = new Bundle();
        bundle.putString("primary_storage", primary);
        bundle.putString("secondary_storage", secondary);
        provider.logConsentFromBundle(bundle, source, 1L);
        onWorker(() -> { });
    }

    private int enableState() {
        AtomicReference<Integer> state = new AtomicReference<>();
        onWorker(() -> state.set(engine.getEnableState()));
        return state.get();
    }

    @Test
    public void consentFromABundleIsStoredAndSwitchesCollection() {
        consent("denied", "granted", 20);
        AtomicReference<ConsentSettings> stored = new AtomicReference<>();
        onWorker(() -> stored.set(engine.getSettingsHelper().getConsent()));
        // Primary denied and secondary granted, both from source 20, move the enable state to 8.
        assertEquals(new ConsentSettings(false, true, 20), stored.get());
        assertEquals(8, enableState());

        consent("granted", "granted", 20);
        onWorker(() -> assertTrue(engine.isCollectionActive()));
        // A value that is neither granted nor denied counts as unset; a lower source is ignored.
        consent("maybe", null, 20);
        // Source 40 loses against the stored 20, so its two denials are dropped. The 'maybe' and
        // null sent before it were unset and left the earlier grants in place, so both stay
        // granted.
        consent("denied", "denied", 40);
        onWorker(() -> stored.set(engine.getSettingsHelper().getConsent()));
        assertEquals(new ConsentSettings(true, true, 20), stored.get());

        // Denying primary again from source 20 brings the state back to 8, although this bundle
        // leaves secondary unset.
        consent("denied", null, 20);
        assertEquals(8, enableState());
    }

    @Test
    public void listenersAndTheInterceptorAreRegisteredAndRemoved() {
        UserEventSink listener = (origin, name, params, timestamp) -> { };
        // Registering the same listener twice keeps a single entry.
        provider.registerEventListener(listener);
        provider.registerEventListener(listener);
        assertEquals(1, provider.eventListeners.size());
        provider.unregisterEventListener(listener);
        assertTrue(provider.eventListeners.isEmpty());

        onWorker(() -> {
            provider.setEventInterceptor(interceptor);
            // The same interceptor may be set again, but a different one is refused while one is
            // installed, so it must first be cleared with null.
            provider.setEventInterceptor(interceptor);
            assertThrows(IllegalStateException.class,
                    () -> provider.setEventInterceptor((origin, name, params, timestamp) -> { }));
        });
        provider.logEventFromApp("app", "level_up", new Bundle(), false, true, 5L);
        // Clearing with null removes the interceptor, so only the first of the two events is
        // recorded.
        onWorker(() -> provider.setEventInterceptor(null));
        provider.logEventFromApp("app", "level_up", new Bundle(), false, true, 6L);
        onWorker(() -> { });
        assertEquals(1, intercepted.size());
    }
}
