/*
 * Calls the app-side provider of the analytics engine step by step and prints what each step left
 * behind. After each call, onWorker waits for the engine's worker before anything is read, and it
 * also makes the reads of engine state on that worker. The interceptor and the default parameters
 * are set first. Events, user properties, a conditional user property, consent changes and an
 * event listener then follow in turn, and the listener is removed again at the end. A blocking
 * query for conditional user properties runs on its own thread while the main looper is idled.
 */
package app.examples;

import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import app.measurement.AppMeasurement;
import app.measurement.AppProvider;
import app.measurement.ConditionalEventSink;
import app.measurement.UserEventSink;
import app.net.StringTable;

import java.util.concurrent.atomic.AtomicReference;

import org.robolectric.RuntimeEnvironment;

/**
 * The app-side API of the analytics engine that MainApplication started: events, user properties,
 * a conditional user property, default event parameters, consent, listeners and the interceptor.
 */
public final class AppApiExample {
    private AppApiExample() {
    }

    /** Runs the job on the engine's worker thread, after what waits there, and returns its result. */
    private static Object onWorker(AppMeasurement engine, java.util.function.Supplier<Object> job) {
        AtomicReference<Object> result = new AtomicReference<>();
        // Twice, so the tasks the job posted have run too.
        for (java.util.function.Supplier<Object> step : java.util.List.of(job, () -> result.get())) {
            engine.getTaskRunner().runAndWait(result, 10_000L, "example", () -> {
                synchronized (result) {
                    try {
                        result.set(String.valueOf(step.get()));
                    } finally {
                        result.notify();
                    }
                }
            });
        }
        return result.get();
    }

    public static void run() {
        AppMeasurement engine = AppMeasurement.getInstance(RuntimeEnvironment.getApplication(), null, null);
        AppProvider provider = engine.getEventManager();
        ConditionalEventSink interceptor = (origin, name, params, timestamp) ->
                System.out.println("  interceptor: " + origin + " " + name + " " + params);
        UserEventSink listener = (origin, name, params, timestamp) ->
                System.out.println("  listener: " + origin + " " + name + " " + params);

        Bundle defaults = new Bundle();
        defaults.putString("level", "5");
        onWorker(engine, () -> {
            provider.setEventInterceptor(interceptor);
            provider.setDefaultEventParameters(defaults);
            return null;
        });
        System.out.println("default event params: " + defaults);
        System.out.println("log event level_up, then the invalid name 1st_level:");
        Bundle params = new Bundle();
        params.putLong("score", 7L);
        provider.logEventFromApp("app", "level_up", params, false, true, System.currentTimeMillis());
        provider.logEventFromApp("app", "1st_level", new Bundle(), false, true, System.currentTimeMillis());
        onWorker(engine, () -> null);

        System.out.println("user property favorite_food=pizza, then a 200-character value:");
        provider.setUserProperty("app", "favorite_food", "pizza", false);
        // A string of 200 'x' characters, made from 200 NUL characters with each one replaced.
        provider.setUserProperty("app", "favorite_food", new String(new char[200]).replace('\0', 'x'), false);
        onWorker(engine, () -> null);

        Bundle property = new Bundle();
        property.putString(StringTable.get(6379), "app");
        property.putString(StringTable.get(6380), "vip");
        property.putString(StringTable.get(6381), "yes");
        // The bundle keys come from StringTable by number.
        property.putLong(StringTable.get(6388), 60_000L);
        provider.setConditionalUserPropertyNow(property);
        System.out.println("conditional user property vip=yes accepted; its worker task reads other hidden keys");
        AtomicReference<Object> found = new AtomicReference<>();
        // getPropertyBundles runs off the main thread because it blocks; meanwhile the main thread
        // keeps idling the main looper in 50 ms slices until the query thread ends.
        Thread query = new Thread(() -> found.set(provider.getPropertyBundles("app", "vip")));
        query.start();
        while (query.isAlive()) {
            // The failed connection is reported on the main thread.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                query.join(50L);
            } catch (InterruptedException e) {
                // On interrupt the flag is restored and the rest of the example is skipped.
                Thread.currentThread().interrupt();
                return;
            }
        }
        System.out.println("conditional user properties found: " + found.get() + " (the service is not reached)");
        provider.dispatchInternalEvent("app", "vip", null);
        System.out.println("conditional user property vip cleared (posted)");

        Bundle consent = new Bundle();
        consent.putString("primary_storage", "denied");
        // The same bundle is logged once denied and once granted, changed in place between the two
        // calls, each time with 20 and the current time.
        provider.logConsentFromBundle(consent, 20, System.currentTimeMillis());
        System.out.println("consent primary denied: stored " + onWorker(engine, () -> engine.getSettingsHelper().getConsent())
                + ", enable state " + onWorker(engine, engine::getEnableState));
        consent.putString("primary_storage", "granted");
        provider.logConsentFromBundle(consent, 20, System.currentTimeMillis());
        System.out.println("consent primary granted: stored " + onWorker(engine, () -> engine.getSettingsHelper().getConsent())
                + ", collecting " + onWorker(engine, engine::isCollectionActive));

        provider.registerEventListener(listener);
        onWorker(engine, () -> {
            provider.setEventInterceptor(null);
            return null;
        });
        System.out.println("listener registered, interceptor removed; upload allowed: "
                + onWorker(engine, engine::isUploadAllowed) + " (its permission names are hidden), so no event is sent");
        provider.logEventFromApp("app", "level_up", new Bundle(), false, true, System.currentTimeMillis());
        onWorker(engine, () -> null);
        provider.unregisterEventListener(listener);
        // eventListeners is read directly on this thread after unregistering.
        System.out.println("listener unregistered: " + provider.eventListeners.isEmpty());
    }
}
