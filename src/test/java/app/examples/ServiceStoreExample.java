/*
 * Binds the app's analytics service under Robolectric with real service binding turned on, makes
 * binder calls through a RemoteClientProxy, and prints what reached the service core and its
 * store. run saves the robolectric.bindRealServices property and afterwards restores or clears it,
 * so the setting does not stay set for later code. runBound waits for engine start-up, connects
 * the app's own client, and binds the service as an outside app would. It then makes binder calls
 * of each kind and finally prints the log lines written since it began. Worker jobs go through
 * onWorker, and idling the main looper delivers the bind callbacks.
 */
package app.examples;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import app.measurement.AnalyticsCore;
import app.measurement.AppMeasurement;
import app.measurement.AppMeasurementService;
import app.measurement.AppMetadataRecord;
import app.measurement.BundleWrapper;
import app.measurement.ConsentSettings;
import app.measurement.EventDispatcher;
import app.measurement.EventParcel;
import app.measurement.RemoteClient;
import app.measurement.RemoteClientProxy;

import java.util.concurrent.atomic.AtomicReference;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The analytics service of the started app: the app's client binds it, binder calls of each kind
 * go to the service core, an event goes to its store, and the service's log lines show where
 * hidden texts stop the work.
 */
public final class ServiceStoreExample {

    private ServiceStoreExample() {
    }

    /** Runs the job on the engine's worker and waits for it. */
    static void onWorker(AppMeasurement engine, Runnable job) {
        // done is set and notified in a finally block while holding its own lock, so completion is
        // signalled even when the job throws.
        AtomicReference<Boolean> done = new AtomicReference<>();
        engine.getTaskRunner().runAndWait(done, 10_000L, "example", () -> {
            synchronized (done) {
                try {
                    job.run();
                } finally {
                    done.set(Boolean.TRUE);
                    done.notify();
                }
            }
        });
    }

    /** Binds the app's declared analytics service, as another app would, and returns its binder. */
    public static IBinder bindService(Application app) {
        AtomicReference<IBinder> bound = new AtomicReference<>();
        // The intent names the service action and this package, so it resolves to the app's own
        // declared service.
        app.bindService(new Intent(AppMeasurementService.SERVICE_ACTION).setPackage(app.getPackageName()),
                new ServiceConnection() {
                    @Override
                    public void onServiceConnected(ComponentName name, IBinder service) {
                        bound.set(service);
                    }

                    @Override
                    public void onServiceDisconnected(ComponentName name) {
                    }
                }, Context.BIND_AUTO_CREATE);
        // Robolectric delivers bind callbacks on the main looper, so the looper is idled first.
        // bound stays null if the service never connected.
        shadowOf(Looper.getMainLooper()).idle();
        return bound.get();
    }

    public static void run() {
        // Saved so the finally block can put back the caller's value, or clear the property when
        // it had none.
        String before = System.getProperty("robolectric.bindRealServices");
        try {
            runBound();
        } catch (RemoteException e) {
            System.out.println("binder call failed: " + e);
        } finally {
            if (before == null) {
                System.clearProperty("robolectric.bindRealServices");
            } else {
                System.setProperty("robolectric.bindRealServices", before);
            }
        }
    }

    static void runBound() throws RemoteException {
        // Has to be set before the first bind so that the binds below reach the real service.
        System.setProperty("robolectric.bindRealServices", "true");
        Application app = RuntimeEnvironment.getApplication();
        AppMeasurement engine = AppMeasurement.getInstance(app, null, null);
        // The log count is taken now so the final loop prints only lines written during this run.
        int logsBefore = ShadowLog.getLogs().size();
        // Waits for the engine's start-up on its worker.
        onWorker(engine, () -> { });

        // The app's own client binds the declared service; Robolectric creates it and calls onBind.
        AppMeasurementService appClient = engine.getUploadTask();
        // connect runs on the worker, where the client's state lives.
        onWorker(engine, appClient::connect);
        // A FALSE remote-service flag is printed as the service having been found. The bind counts
        // as started when the client's syncManager is among the application's bound connections.
        System.out.println("app client: service found in the manifest " + Boolean.FALSE.equals(appClient.getRemoteServiceFlag())
                + ", bind started " + shadowOf(app).getBoundServiceConnections().contains(appClient.syncManager));
        // Idling delivers the connection callback before isConnected is checked on the worker.
        shadowOf(Looper.getMainLooper()).idle();
        onWorker(engine, () -> System.out.println("app client: connected " + appClient.isConnected()
                + " (SyncManager compares the descriptor with hidden id 9328, the service registers 18138)"));

        IBinder binder = bindService(app);
        // Because the service runs in the same process, queryLocalInterface with the binder's own
        // descriptor returns the in-process implementation instead of a proxy.
        System.out.println("service binder: " + binder.getClass().getSimpleName() + ", in-process interface "
                + binder.queryLocalInterface(binder.getInterfaceDescriptor()).getClass().getSimpleName());

        RemoteClient client = new RemoteClientProxy(binder);
        AtomicReference<AppMetadataRecord> metadata = new AtomicReference<>();
        // buildMetadata runs on the worker, and its result comes out through the reference because
        // a Runnable cannot return a value.
        onWorker(engine, () -> metadata.set(appClient.buildMetadata()));
        AppMetadataRecord appInfo = metadata.get();
        String appId = app.getPackageName();
        // The cast works only while the bound binder is the in-process EventDispatcher itself. The
        // core it yields is read directly after the calls.
        AnalyticsCore core = EventDispatcher.getContext((EventDispatcher) binder);

        client.logEventAtTime(7L, "Home", "HomeActivity", appId);
        client.endSession(appInfo);
        Bundle params = new Bundle();
        params.putLong("value", 3L);
        client.uploadEvent(new EventParcel("purchase", new BundleWrapper(params), "app", System.currentTimeMillis()), appInfo);
        // An empty job waits for the work the binder calls queued on the worker, so the reads
        // below see its effects.
        onWorker(engine, () -> { });
        System.out.println("binder call logEventAtTime -> current screen " + core.currentScreens.get(appId).screenName);
        System.out.println("binder call endSession -> settings cached for the app " + core.appSettings.containsKey(appId));
        System.out.println("binder call getUserProperties -> " + client.getUserProperties(appInfo, true));
        System.out.println("binder call getSessionInfo -> the cached consent "
                + ConsentSettings.fromBundle(client.getSessionInfo(appInfo).bundle, 100).values);
        System.out.println("binder call getAppInstanceId -> " + client.getAppInstanceId(appInfo)
                + " (the app's generated id " + appInfo.appInstanceId + ")");
        try {
            // Error is caught rather than Exception because the caller check fails with an Error.
            // A RemoteException still propagates to run.
            client.uploadBatch(new EventParcel("purchase", new BundleWrapper(params), "app", 1L), appId);
        } catch (Error e) {
            // A trusted-caller check loads certificates whose charset name is hidden.
            System.out.println("binder call uploadBatch stops at the trusted-caller check: " + e);
        }
        // Read on the worker so the store is queried after the queued event work has run.
        onWorker(engine, () -> System.out.println("queued events in the store: " + core.getDatabase().readQueuedAppIds()));

        // The store's open: the given schema check runs hidden SQL, then the open throttle refuses.
        String tag = engine.getLogger().getTag();
        // subList skips the log entries written before this run and scans only the ones added
        // since.
        for (ShadowLog.LogItem item : ShadowLog.getLogs().subList(logsBefore, ShadowLog.getLogs().size())) {
            if (tag.equals(item.tag) && (item.msg.contains("DatabaseUtils") || item.msg.startsWith("Error queueing"))) {
                System.out.println("log: " + item.msg);
            }
        }
    }
}
