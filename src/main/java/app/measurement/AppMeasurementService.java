package app.measurement;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The app's client of the measurement service. Each call becomes a RemoteClient call on the
 * worker thread. While the service is not connected the calls wait in memory (and events, user
 * properties and conditional properties in the local queue, DatabaseOwner), and are replayed
 * once it connects. An idle connection is closed after a minute (IdleDisconnectTask).
 */
public final class AppMeasurementService extends BaseComponent {

    public static final String SERVICE_ACTION = "app.measurement.START";
    public static final long IDLE_DISCONNECT_MS = 60_000L;
    public static final int MAX_PENDING = 1000;

    public final SyncManager syncManager;
    public final IdleDisconnectTask idleTimer;
    public final List<Runnable> pending = new ArrayList<>();
    public RemoteClient remoteClient;
    /** Null until known; false for the service inside this app, true for another app's. */
    public Boolean remoteServiceFlag;
    public SessionInfo lastSessionInfo;
    public String appInstanceIdOption;

    public AppMeasurementService(AppMeasurement app) {
        super(app);
        this.syncManager = new SyncManager(this);
        this.idleTimer = new IdleDisconnectTask(this, app);
    }

    @Override
    public final boolean isCollectionEnabled() {
        return false;
    }

    /* The connection */

    public static RemoteClient getClient(AppMeasurementService service) {
        return service.remoteClient;
    }

    public static RemoteClient getService(AppMeasurementService service) {
        return getClient(service);
    }

    public static RemoteClient getRemoteClient(AppMeasurementService service) {
        return getClient(service);
    }

    /** A remote call finished: the connection stays open for another idle period. */
    public static void onRemoteCallDone(AppMeasurementService service) {
        service.checkThread();
        service.idleTimer.schedule(IDLE_DISCONNECT_MS);
    }

    public static void unbindClient(AppMeasurementService service) {
        onRemoteCallDone(service);
    }

    public static void onSetupComplete(AppMeasurementService service) {
        onRemoteCallDone(service);
    }

    public static void onServiceCalled(AppMeasurementService service) {
        onRemoteCallDone(service);
    }

    public static void afterClientCall(AppMeasurementService service) {
        onRemoteCallDone(service);
    }

    public static void clearPending(AppMeasurementService service) {
        onRemoteCallDone(service);
    }

    public static void releaseRemoteClient(AppMeasurementService service) {
        onRemoteCallDone(service);
    }

    public static void afterRemoteCall(AppMeasurementService service) {
        onRemoteCallDone(service);
    }

    public static SyncManager getServiceConnection(AppMeasurementService service) {
        return service.syncManager;
    }

    public static void onServiceDisconnected(AppMeasurementService service, ComponentName name) {
        service.checkThread();
        if (service.remoteClient != null) {
            service.remoteClient = null;
            service.getLogger().getVerboseLogger().log("Disconnected from service", name);
            if (!service.pending.isEmpty()) {
                service.connect();
            }
        }
    }

    /** The idle timer fired: close the connection. */
    public static void onTimer(AppMeasurementService service) {
        service.checkThread();
        if (service.isConnected()) {
            service.getLogger().getVerboseLogger().log("Inactivity, disconnecting from the service");
            service.disconnect();
        }
    }

    public final void ensureStarted() {
        checkInitialized();
    }

    public final boolean isConnected() {
        checkThread();
        return remoteClient != null;
    }

    /** Binds the service inside this app when the app declares one, else asks for the remote one. */
    public final void connect() {
        checkThread();
        if (isConnected()) {
            return;
        }
        Intent intent = new Intent(SERVICE_ACTION).setPackage(getContext().getPackageName());
        List<ResolveInfo> services = getContext().getPackageManager()
                .queryIntentServices(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (services != null && !services.isEmpty() && services.get(0).serviceInfo != null) {
            remoteServiceFlag = Boolean.FALSE;
            syncManager.bindService(new Intent(SERVICE_ACTION)
                    .setClassName(getContext(), services.get(0).serviceInfo.name));
        } else {
            remoteServiceFlag = Boolean.TRUE;
            syncManager.connect();
        }
    }

    public final void disconnect() {
        checkThread();
        syncManager.disconnect();
        try {
            s3.a_2.b().c(getContext(), syncManager);
        } catch (IllegalStateException | IllegalArgumentException e) {
            // Not bound.
        }
        remoteClient = null;
    }

    /** The connection is up: keep the client and run what waited for it. */
    public final void handleRemoteClient(RemoteClient client) {
        checkThread();
        p3.Preconditions.checkNotNull(client);
        remoteClient = client;
        getLogger().getVerboseLogger().log("Processing queued up service tasks", pending.size());
        List<Runnable> waiting = new ArrayList<>(pending);
        pending.clear();
        for (Runnable task : waiting) {
            try {
                task.run();
            } catch (RuntimeException e) {
                getLogger().getErrorLogger().log("Task exception while flushing queue", e);
            }
        }
        onRemoteCallDone(this);
    }

    public final void flushRequest(RemoteClient client) {
        handleRemoteClient(client);
    }

    /** Runs the task now when connected, else keeps it for the connection and connects. */
    public final void run(Runnable task) {
        checkThread();
        if (isConnected()) {
            task.run();
            return;
        }
        if (pending.size() >= MAX_PENDING) {
            getLogger().getErrorLogger().log("Discarding data. Max runnable queue size reached");
            return;
        }
        pending.add(task);
        idleTimer.schedule(IDLE_DISCONNECT_MS);
        connect();
    }

    public final void clearQueue() {
        checkThread();
        pending.clear();
    }

    public final AppMetadataRecord buildMetadata() {
        // The collector's app id is the package name that AppMeasurement's start logs as such.
        return getDbHelper().buildMetadata(getDbHelper().getPackageName());
    }

    /**
     * Sends what waits in the local queue, then parcel (an event, a user property or a
     * conditional property not stored there), to the service.
     */
    public final void configure(RemoteClient client, Parcelable parcel, AppMetadataRecord metadata) {
        checkThread();
        checkInitialized();
        for (int round = 0; round < 1001; round++) {
            List<RecordTypes.Record> records = getUploadHelper().loadEntries(100);
            List<Parcelable> items = new ArrayList<>();
            if (records != null) {
                for (RecordTypes.Record record : records) {
                    items.add((Parcelable) record);
                }
            }
            boolean last = records == null || records.size() < 100;
            if (last && parcel != null) {
                items.add(parcel);
            }
            for (Parcelable item : items) {
                try {
                    if (item instanceof EventParcel) {
                        client.uploadEvent((EventParcel) item, metadata);
                    } else if (item instanceof UserPropertyParcel) {
                        client.logEvent((UserPropertyParcel) item, metadata);
                    } else if (item instanceof ConditionalPropertyParcel) {
                        client.setUserProperty((ConditionalPropertyParcel) item, metadata);
                    } else {
                        getLogger().getErrorLogger().log("Discarding data. Unrecognized parcel type.");
                    }
                } catch (RemoteException e) {
                    getLogger().getErrorLogger().log("Failed to send to the service", e);
                }
            }
            if (last) {
                return;
            }
        }
    }

    /** Keeps the record in the local queue, or hands it on with the flush when it can't be kept. */
    private void sendStored(Parcelable parcel, boolean stored) {
        AppMetadataRecord metadata = buildMetadata();
        run(() -> {
            RemoteClient client = remoteClient;
            if (client == null) {
                getLogger().getErrorLogger().log("Discarding data. Failed to send to the service");
                return;
            }
            configure(client, stored ? null : parcel, metadata);
            onRemoteCallDone(this);
        });
    }

    public final void sendEvent(EventParcel event, String targetId) {
        checkThread();
        checkInitialized();
        if (targetId == null) {
            sendStored(event, getUploadHelper().saveItem(event));
            return;
        }
        run(() -> {
            RemoteClient client = remoteClient;
            if (client == null) {
                getLogger().getErrorLogger().log("Discarding data. Failed to send event to the service", targetId);
                return;
            }
            try {
                client.logEventWithName(event, targetId, getLogger().getSessionKey());
                onRemoteCallDone(this);
            } catch (RemoteException e) {
                getLogger().getErrorLogger().log("Failed to send event to the service", e);
            }
        });
    }

    public final void sendUserProperty(UserPropertyParcel property) {
        checkThread();
        checkInitialized();
        sendStored(property, getUploadHelper().saveBlock(property));
    }

    public final void enqueue(ConditionalPropertyParcel record) {
        checkThread();
        checkInitialized();
        sendStored(new ConditionalPropertyParcel(record), getUploadHelper().saveEntry(record));
    }

    /** One remote call with the app's metadata, on the connection. */
    private interface Call {
        void run(RemoteClient client, AppMetadataRecord metadata) throws RemoteException;
    }

    private void call(String what, Call call) {
        AppMetadataRecord metadata = buildMetadata();
        run(() -> {
            RemoteClient client = remoteClient;
            if (client == null) {
                getLogger().getErrorLogger().log("Failed to reach the service", what);
                return;
            }
            try {
                call.run(client, metadata);
                onRemoteCallDone(this);
            } catch (RemoteException e) {
                getLogger().getErrorLogger().log("Failed to call the service", what, e);
            }
        });
    }

    public final void startSession() {
        checkThread();
        checkInitialized();
        run(new UploadTask(this, buildMetadata()));
    }

    /** Connects and sends what waits in the local queue, without starting a session. */
    public final void startDeferred() {
        checkThread();
        checkInitialized();
        sendStored(null, true);
    }

    public final void resetData() {
        checkThread();
        checkInitialized();
        run(new ServiceSetupTask(this, buildMetadata()));
    }

    /** The app ids changed: the service forgets this app's data. */
    public final void clearData() {
        checkThread();
        checkInitialized();
        call("clear user data", (client, metadata) -> client.clearUserData(metadata));
    }

    public final void updateDefaultParams(Bundle params) {
        checkThread();
        checkInitialized();
        call("set default event params", (client, metadata) -> client.setDefaultEventParams(params, metadata));
    }

    /** The stored consent changed: the service updates the app's settings. */
    public final void onConsentChanged(boolean stored) {
        checkThread();
        checkInitialized();
        getLogger().getVerboseLogger().log("Consent changed", stored);
        run(new RemoteUploadTask(this, buildMetadata()));
    }

    /** Reads the service's session info into the reference and keeps it as the last one. */
    public final void refreshState(AtomicReference<SessionInfo> reference) {
        checkThread();
        checkInitialized();
        call("get session info", (client, metadata) -> {
            SessionInfo info = client.getSessionInfo(metadata);
            lastSessionInfo = info;
            reference.set(info);
        });
    }

    public final SessionInfo getLastSessionInfo() {
        checkThread();
        return lastSessionInfo;
    }

    /** The service's id of this app instance, into the reference; the option when it has none. */
    public final void fetchAppInstanceIdAsync(AtomicReference<String> reference) {
        checkThread();
        checkInitialized();
        call("get app instance id", (client, metadata) -> {
            String id = null;
            if (getSettingsHelper().getConsent().isEnabled()) {
                id = client.getAppInstanceId(metadata);
                if (id == null) {
                    id = appInstanceIdOption;
                }
            }
            getAppProvider().setAppInstanceId(id);
            getSettingsHelper().tokenCache.set(id);
            synchronized (reference) {
                reference.set(id);
                reference.notifyAll();
            }
        });
    }

    public final void setAppInstanceIdOption(String option) {
        checkThread();
        appInstanceIdOption = option;
    }

    /** The conditional properties, for one app (packageName) or for this one. */
    public final void reportResult(AtomicReference<List<ConditionalPropertyParcel>> reference, String packageName,
            String origin, String name) {
        checkThread();
        checkInitialized();
        run(new ConditionalFetchTask(this, reference, packageName, origin, name, buildMetadata()));
    }

    /** The user properties, for one app (packageName) or for this one. */
    public final void dispatch(AtomicReference<List<UserPropertyParcel>> reference, String packageName, String origin,
            String name, boolean includeInternal) {
        checkThread();
        checkInitialized();
        AppMetadataRecord metadata = buildMetadata();
        run(() -> {
            synchronized (reference) {
                try {
                    RemoteClient client = remoteClient;
                    if (client == null) {
                        getLogger().getErrorLogger().log("Failed to get user properties; not connected to service", origin, name);
                        reference.set(Collections.emptyList());
                        return;
                    }
                    reference.set(packageName == null
                            ? client.queryUserPropertiesByName(origin, name, includeInternal, metadata)
                            : client.queryUserProperties(packageName, origin, name, includeInternal));
                    onRemoteCallDone(this);
                } catch (RemoteException e) {
                    getLogger().getErrorLogger().log("Failed to get user properties", origin, e);
                    reference.set(Collections.emptyList());
                } finally {
                    reference.notifyAll();
                }
            }
        });
    }

    /** The triggers that wait for upload to the platform's ad services. */
    public final void fetchTriggeredEvents(AtomicReference<List<ValueParcelable>> reference, Bundle extras) {
        checkThread();
        checkInitialized();
        run(new ResultBundleTask(this, reference, buildMetadata(), extras));
    }

    /** The screen now shown, or none. */
    public final void reportScreen(ScreenInfo screen) {
        checkThread();
        checkInitialized();
        String packageName = getContext().getPackageName();
        run(() -> {
            RemoteClient client = remoteClient;
            if (client == null) {
                getLogger().getErrorLogger().log("Failed to set current screen; not connected to service");
                return;
            }
            try {
                if (screen == null) {
                    client.logEventAtTime(0L, null, null, packageName);
                } else {
                    client.logEventAtTime(screen.id, screen.screenName, screen.screenClass, packageName);
                }
                onRemoteCallDone(this);
            } catch (RemoteException e) {
                getLogger().getErrorLogger().log("Failed to set current screen", e);
            }
        });
    }

    public final void setSession(ScreenInfo screen) {
        reportScreen(screen);
    }

    public final Boolean getRemoteServiceFlag() {
        return remoteServiceFlag;
    }

    /** The service inside this app takes bundle params; another app's only when recent enough. */
    public final boolean supportsBundleParams() {
        return !Boolean.TRUE.equals(remoteServiceFlag) || getNetworkHelper().getServiceVersion() >= 200000;
    }

    /**
     * An older service of another app doesn't know consent, so collection stays on with it. An
     * absent one (version 0) overrides nothing.
     */
    public final boolean isConsentOverride() {
        int version = getNetworkHelper().getServiceVersion();
        return Boolean.TRUE.equals(remoteServiceFlag) && version > 0 && version < 200000;
    }
}
