/*
 * Drives the measurement engine's entry points one after another under Robolectric and prints what
 * each one produced. Every step that touches engine state runs on the engine's task runner. It
 * either goes through onWorker, which submits a job and waits for its value, or it is posted and
 * then followed by drain, so later reads see what the earlier work did. The engine and core are
 * fetched once at the top and shared by every step. The order therefore matters: for example, the
 * referrer time is read only after the connection callback and drain.
 */
package app.examples;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.measurement.ActionReceiver;
import app.measurement.AnalyticsCore;
import app.measurement.AppMeasurement;
import app.measurement.MeasurementJobService;
import app.measurement.MeasurementReceiver;
import app.measurement.ReferrerOwner;
import app.measurement.ServiceBundleClient;
import app.measurement.ValueParcelable;
import app.net.NativeBridge;
import app.proto.ReferrerService;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The engine's entry points on the started app: the upload job and its in-process fallback, the
 * install referrer from the store's stand-in service, the receiver's routing, the advertising id,
 * one ad-services trigger and the deferred deep link.
 */
public final class EntryPointsExample {

    private EntryPointsExample() {
    }

    /**
     * Blocks up to ten seconds for the submitted job's value. Any exception, whether a timeout, an
     * interrupt or one thrown by the job, becomes null, so a printed null can mean a failed or
     * slow job as well as a real null result.
     */
    private static <T> T onWorker(AppMeasurement engine, Callable<T> job) {
        try {
            return engine.getTaskRunner().submit(job).get(10, TimeUnit.SECONDS);
        } catch (Exception e) {
            return null;
        }
    }

    /** Waits until the worker has run what was posted before. */
    private static void drain(AppMeasurement engine) {
        // If the worker does not reach the posted countdown within ten seconds, await simply
        // returns false and the caller carries on without that guarantee.
        CountDownLatch done = new CountDownLatch(1);
        engine.getTaskRunner().post(done::countDown);
        try {
            done.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so code further up can still see that the thread was
            // interrupted.
            Thread.currentThread().interrupt();
        }
    }

    public static void run() {
        Application app = RuntimeEnvironment.getApplication();
        AppMeasurement engine = AppMeasurement.getInstance(app, null, null);
        AnalyticsCore core = AnalyticsCore.getInstance(app);

        // setupService creates the service and runs its onCreate. onStartJob gets null parameters,
        // and the shadow's finished and reschedule flags are read only after drain, so any work
        // the job handed to the worker has run.
        MeasurementJobService job = Robolectric.setupService(MeasurementJobService.class);
        job.onStartJob(null);
        drain(engine);
        System.out.println("upload job: finished " + shadowOf(job).getIsJobFinished()
                + ", pass failed " + shadowOf(job).getIsRescheduleNeeded());
        // Scheduling runs on the worker with a 1 000 ms delay. A RuntimeException from the
        // scheduler is caught and becomes the printed text, and the fallback scheduler's pending
        // flag is printed in both cases.
        String scheduled = onWorker(engine, () -> {
            try {
                core.uploadAlarm.schedule(1_000L);
                return "scheduled";
            } catch (RuntimeException e) {
                return "JobScheduler not found (" + e.getMessage() + ")";
            }
        });
        System.out.println("upload wake-up: " + scheduled + ", fallback task pending "
                + core.uploadAlarm.getFallbackScheduler().isScheduled());

        // The reply bundle is set on the service before the owner binds, so the connection
        // callback below finds it waiting.
        Bundle values = new Bundle();
        values.putString("referrer", "utm_source=example");
        ReferrerService.setReply(values);
        ReferrerOwner owner = new ReferrerOwner(new ServiceBundleClient(engine), app.getPackageName());
        // bind runs on the worker with an action string looked up through NativeBridge, and its
        // boolean result is printed.
        System.out.println("referrer: store service bound " + onWorker(engine, () -> owner.bind(NativeBridge.____7(3563))));
        // The connection callback is called by hand with the service's binder, then drain waits
        // for anything the callback posted to the worker.
        owner.onServiceConnected(new ComponentName("store", ReferrerService.class.getName()), ReferrerService.binder());
        drain(engine);
        // lastRequest is the bundle the service last received, and the value under its first key
        // is printed, or null when no request came. The owner appearing among the unbound
        // connections shows it released the binding, and referrerTime is read on the worker.
        Bundle request = ReferrerService.lastRequest;
        System.out.println("referrer: asked for " + (request == null ? null : request.getString(request.keySet().iterator().next()))
                + ", connection released "
                + shadowOf(app).getUnboundServiceConnections().contains(owner)
                + ", referrer time " + onWorker(engine, () -> engine.getSettingsHelper().referrerTime.get()));

        // The receiver gets an intent whose action comes from NativeBridge. The application's next
        // started service shows where the intent was forwarded, and null means no service was
        // started.
        new MeasurementReceiver().onReceive(app, new Intent(NativeBridge.____7(2246)));
        Intent started = shadowOf(app).getNextStartedService();
        System.out.println("receiver: forwarded to " + (started == null ? null : started.getComponent()));
        System.out.println("action receiver registered: " + shadowOf(app).getRegisteredReceivers().stream()
                .anyMatch(wrapper -> wrapper.broadcastReceiver instanceof ActionReceiver));

        // The id provider is installed first so the lookup that follows on the worker has an
        // advertising id to return.
        identity.IdClient.setProvider(new identity.IdClient.Info("example-ad-id", false));
        System.out.println("advertising id: " + onWorker(engine, () -> core.startupTimer.lookupAppId(app.getPackageName())));

        Uri trigger = Uri.parse("https://example.test/trigger?id=1");
        // The trigger URI is queued with 1L and 1, and uploadNextQueued runs in the same worker
        // job. drain then waits for follow-up work before the registered triggers are printed.
        onWorker(engine, () -> {
            engine.getEventManager().getUploadQueue().add(new ValueParcelable(trigger.toString(), 1L, 1));
            engine.getEventManager().uploadNextQueued();
            return null;
        });
        drain(engine);
        System.out.println("ad-services triggers registered: " + l1.AdIdHelper.registeredTriggers);

        // uploadData runs on the worker and its result is printed. As with every onWorker call,
        // null here can also mean failure or timeout.
        System.out.println("deferred deep link asks to retry: " + onWorker(engine, engine::uploadData));
    }
}
