/*
 * Checks that the engine's service client holds calls made while it has no service and, once
 * handleRemoteClient gives it one, sends them in the order they were made. A dynamic proxy
 * implements RemoteClient and records each method name with its argument array, so the test can
 * check what each held call carried.
 */
package app.measurement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The engine's service client: calls made while disconnected wait, and go out once connected. */
@RunWith(RobolectricTestRunner.class)
public class AppMeasurementServiceTest {

    @Test
    public void callsWaitForTheConnectionAndGoOutInOrder() {
        AppMeasurement engine = AppMeasurement.getInstance(RuntimeEnvironment.getApplication(), null, null);
        List<String> calls = new ArrayList<>();
        List<Object[]> arguments = new ArrayList<>();
        // Returning FALSE for boolean methods matters, because a proxy that returns null for a
        // primitive return type throws NullPointerException.
        RemoteClient service = (RemoteClient) Proxy.newProxyInstance(RemoteClient.class.getClassLoader(),
                new Class<?>[] {RemoteClient.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    arguments.add(args);
                    return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                });
        Bundle defaults = new Bundle();
        defaults.putString("level", "2");

        AtomicReference<List<String>> waiting = new AtomicReference<>();
        engine.getTaskRunner().runAndWait(waiting, 10_000L, "test", () -> {
            synchronized (waiting) {
                // All client calls run inside one worker job, and calls is copied before
                // handleRemoteClient, so the snapshot shows what had gone out while disconnected.
                AppMeasurementService client = engine.getUploadTask();
                client.updateDefaultParams(defaults);
                client.reportScreen(new ScreenInfo("home", "HomeActivity", 7L));
                client.onConsentChanged(false);
                waiting.set(new ArrayList<>(calls));
                client.handleRemoteClient(service);
                waiting.notify();
            }
        });

        assertNotNull(waiting.get());
        assertTrue("nothing goes out while disconnected", waiting.get().isEmpty());
        // Each held call maps to one service method: the defaults to setDefaultEventParams, the
        // screen to logEventAtTime and the consent change to endSession.
        assertEquals(List.of("setDefaultEventParams", "logEventAtTime", "endSession"), calls);
        assertEquals(defaults, arguments.get(0)[0]);
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(),
                ((AppMetadataRecord) arguments.get(0)[1]).packageName);
        // logEventAtTime receives the screen's number, 7, before its name.
        assertEquals(7L, arguments.get(1)[0]);
        assertEquals("home", arguments.get(1)[1]);
        // The service's endSession requires the app id that the metadata carries.
        assertNotNull(((AppMetadataRecord) arguments.get(2)[0]).config);
    }
}
