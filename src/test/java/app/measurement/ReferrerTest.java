/*
 * Drives the install-referrer path and the broadcast receiver under Robolectric. The first test
 * builds a ReferrerOwner over the engine and has bind refused on the engine's task runner. It then
 * hands the ReferrerService binder over by calling onServiceConnected directly and waits for the
 * runner. Finally it checks the request the service recorded and that the connection was unbound.
 * The second test checks that the manifest declares MeasurementReceiver, and that the receiver
 * turns one action into a started service in this package while another action and a null intent
 * start nothing.
 */
package app.measurement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import app.net.NativeBridge;
import app.proto.ReferrerService;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Install referrer from the store's stand-in service, and referrer broadcasts through the receiver. */
@RunWith(RobolectricTestRunner.class)
public class ReferrerTest {

    @Test
    public void referrerIsAskedForThisAppAndTheConnectionReleased() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppMeasurement engine = AppMeasurement.getInstance(app, null, null);
        Bundle values = new Bundle();
        values.putString("referrer", "utm_source=store");
        values.putLong("click_seconds", 1_700_000_000L);
        // The reply Bundle is set before any binding happens, so it is ready when the request
        // arrives.
        ReferrerService.setReply(values);

        // The store package is not installed (its name is hidden), so binding is refused.
        ReferrerOwner owner = new ReferrerOwner(new ServiceBundleClient(engine), app.getPackageName());
        CountDownLatch refused = new CountDownLatch(1);
        // The flag starts true, so assertFalse proves that bind actually ran and returned false.
        boolean[] bound = {true};
        // bind is called on the task runner's thread, and the latch lets the test thread wait
        // until that call has finished.
        engine.getTaskRunner().post(() -> {
            bound[0] = owner.bind(NativeBridge.____7(3563));
            refused.countDown();
        });
        assertTrue(refused.await(10, TimeUnit.SECONDS));
        assertFalse(bound[0]);

        // As Android hands over the store's binder once bound.
        owner.onServiceConnected(new ComponentName("store", ReferrerService.class.getName()), ReferrerService.binder());
        CountDownLatch done = new CountDownLatch(1);
        // Waiting for a task posted after onServiceConnected lets the work queued ahead of it on
        // the runner finish before the recorded request is read.
        engine.getTaskRunner().post(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));

        Bundle request = ReferrerService.lastRequest;
        assertNotNull("the request reached the store's service", request);
        // The request holds exactly one entry, so whatever its key is, its value must be this
        // app's package name.
        assertEquals(1, request.size());
        assertEquals(app.getPackageName(), request.getString(request.keySet().iterator().next()));
        // Robolectric records unbindService calls. Finding owner among them shows that the binding
        // was released after the reply.
        assertTrue("the connection is released", shadowOf(app).getUnboundServiceConnections().contains(owner));
    }

    @Test
    public void declaredReceiverRoutesTheForwardedActionToAServiceIntent() {
        Application app = RuntimeEnvironment.getApplication();
        // A query for receivers of this explicit component finds one match only when the manifest
        // declares MeasurementReceiver.
        assertTrue(app.getPackageManager().queryBroadcastReceivers(
                new Intent().setComponent(new ComponentName(app, MeasurementReceiver.class)), 0).size() == 1);

        String forwarded = NativeBridge.____7(2246);
        new MeasurementReceiver().onReceive(app, new Intent(forwarded));
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        assertEquals(forwarded, started.getAction());
        assertEquals(app.getPackageName(), started.getComponent().getPackageName());

        // Neither another action nor a null intent starts a service. The one intent that was
        // started has already been taken above, so the next lookup gives null.
        new MeasurementReceiver().onReceive(app, new Intent(NativeBridge.____7(2249)));
        new MeasurementReceiver().onReceive(app, null);
        assertEquals("other broadcasts are only logged", null, shadowOf(app).getNextStartedService());
    }
}
