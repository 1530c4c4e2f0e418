package app.measurement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.IBinder;

import app.examples.ServiceStoreExample;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The analytics service as the app binds it, and binder calls of each kind reaching their tasks. */
@RunWith(RobolectricTestRunner.class)
public class MeasurementServiceTest {

    /** Waits until the engine's worker has run what was posted before. */
    static void drain(AppMeasurement engine) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        engine.getTaskRunner().post(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    static boolean logged(String text) {
        return ShadowLog.getLogs().stream().anyMatch(item -> item.msg.contains(text));
    }

    @Test
    public void appBindsTheServiceAndCallsOfEachKindReachTheirTasks() throws Exception {
        // Robolectric creates the service and calls its onBind for a bind, as Android does.
        System.setProperty("robolectric.bindRealServices", "true");
        Application app = RuntimeEnvironment.getApplication();
        AppMeasurement engine = AppMeasurement.instance;

        // The app's client finds the declared service and binds it.
        engine.getTaskRunner().post(() -> engine.getUploadTask().connect());
        drain(engine);
        assertTrue(shadowOf(app).getBoundServiceConnections().contains(engine.getUploadTask().syncManager));
        assertEquals(Boolean.FALSE, engine.getUploadTask().getRemoteServiceFlag());

        IBinder binder = ServiceStoreExample.bindService(app);
        // In process, the binder is the service core's dispatcher itself.
        RemoteClient local = (RemoteClient) binder.queryLocalInterface(binder.getInterfaceDescriptor());
        assertSame(binder, local);
        AnalyticsCore core = AnalyticsCore.instance;
        assertSame(core, EventDispatcher.getContext((EventDispatcher) binder));

        // Across the binder: each call is written to a parcel and dispatched by its code.
        RemoteClient client = new RemoteClientProxy(binder);
        AtomicReference<AppMetadataRecord> metadata = new AtomicReference<>();
        engine.getTaskRunner().post(() -> metadata.set(engine.getUploadTask().buildMetadata()));
        drain(engine);
        AppMetadataRecord app1 = metadata.get();
        String appId = app.getPackageName();
        assertEquals(appId, app1.packageName);

        // The app's own client, handed the in-process service (it refuses the bound one: the
        // descriptor at SyncManager.java:136), sends the consent the app sets with endSession; the
        // service keeps it, answers it as session info and then gives the app its instance id.
        AtomicReference<SessionInfo> info = new AtomicReference<>();
        AtomicReference<String> instanceId = new AtomicReference<>();
        engine.getTaskRunner().post(() -> engine.getUploadTask().handleRemoteClient(local));
        engine.getEventManager().updateConsent(new ConsentSettings(true, true, 10), 1L);
        engine.getTaskRunner().post(() -> engine.getUploadTask().refreshState(info));
        engine.getTaskRunner().post(() -> engine.getUploadTask().fetchAppInstanceIdAsync(instanceId));
        drain(engine);
        ConsentSettings kept = ConsentSettings.fromBundle(info.get().bundle, 100);
        assertEquals(Boolean.TRUE, kept.values.get(ConsentSettings.ConsentType.PRIMARY));
        assertEquals(Boolean.TRUE, kept.values.get(ConsentSettings.ConsentType.SECONDARY));
        assertNotNull(app1.appInstanceId);
        assertEquals(app1.appInstanceId, instanceId.get());

        // One-way calls: the current screen, an event for the store.
        client.logEventAtTime(7L, "Home", "HomeActivity", appId);
        Bundle params = new Bundle();
        params.putLong("value", 3L);
        client.uploadEvent(new EventParcel("purchase", new BundleWrapper(params), "app", 1000L), app1);
        drain(engine);
        assertEquals("Home", core.currentScreens.get(appId).screenName);
        // The event reached MeasurementStore.queueEvent, where the store's open fails on hidden SQL.
        assertTrue(logged("Error queueing an event"));

        // Calls with a reply: a list and a typed object. (The calls that check the caller as
        // trusted, such as uploadBatch, stop at a hidden charset name: SignatureBase.java:25.)
        assertNotNull(client.getUserProperties(app1, true));
        assertNotNull(client.getSessionInfo(app1));
    }
}
