package app.measurement;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import app.proto.EventField;
import app.proto.EventMessage;
import app.proto.UploadBatch;
import app.proto.UploadEvent;
import app.proto.UserProperty;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * The service side of the engine. It builds the service components over the in-process
 * AppMeasurement, starts them on the worker thread, stores what the binder calls hand in, and
 * uploads the queued events of each app in a scheduled pass.
 */
public class AnalyticsCore {
    public static volatile AnalyticsCore instance;

    public final StartupInfo info;
    public final AppMeasurement app;
    public int componentCount;
    public int initializedCount;
    public boolean initialized;
    public long startedAt;
    public final MeasurementStore database;
    public final AppSettingsCache appRegistry;
    public final AppInstanceId startupTimer;
    public final MeasurementPayloads packageHelper;
    public final AudienceFilterStore eventStore;
    public final UploadUrlResolver flagRegistry;
    public final BundleUploader uploadScheduler;
    public final AlarmJobScheduler uploadAlarm;
    public final Map<String, ConsentSettings> appSettings = new HashMap<>();
    public final Map<String, AdPersonalization> adPersonalizations = new HashMap<>();
    public final Map<String, ScreenInfo> currentScreens = new HashMap<>();
    // Row ids of the queued events in the upload now in flight, by app.
    public final Map<String, List<Long>> pendingUploads = new HashMap<>();
    // Apps whose settings request is in flight, and when each app's settings were last asked for.
    public final Set<String> settingsFetches = new HashSet<>();
    public final Map<String, Long> settingsAttempts = new HashMap<>();

    public AnalyticsCore(StartupInfo info) {
        this.info = info;
        this.app = AppMeasurement.getInstance(info.context, null, null);
        this.database = new MeasurementStore(this);
        this.appRegistry = new AppSettingsCache(this);
        this.startupTimer = new AppInstanceId(this);
        this.packageHelper = new MeasurementPayloads(this);
        this.eventStore = new AudienceFilterStore(this);
        this.flagRegistry = new UploadUrlResolver(this);
        this.uploadScheduler = new BundleUploader(this);
        this.uploadAlarm = new AlarmJobScheduler(this);
    }

    /** The process's core, built and started on first use. */
    public static AnalyticsCore getInstance(Context context) {
        if (instance == null) {
            synchronized (AnalyticsCore.class) {
                if (instance == null) {
                    AnalyticsCore core = new AnalyticsCore(new StartupInfo(context));
                    core.start();
                    instance = core;
                }
            }
        }
        return instance;
    }

    /** Starts the components on the worker thread. */
    public final void start() {
        getTaskRunner().post(new CoreStartTask(this, info));
    }

    /** Runs on the worker: starts every component, then marks the core initialized. */
    public static void initialize(AnalyticsCore core, StartupInfo info) {
        core.verifyThread();
        core.database.initialize();
        core.appRegistry.initialize();
        core.startupTimer.initialize();
        core.packageHelper.initialize();
        core.eventStore.initialize();
        core.uploadScheduler.initialize();
        core.uploadAlarm.initialize();
        if (core.initializedCount != core.componentCount) {
            throw new IllegalStateException("Not all service components were started");
        }
        // Per-app flags are read from the apps' remote settings from now on.
        core.getConfig().setProvider(core.appRegistry);
        core.startedAt = core.getClock().currentTimeMillis();
        core.initialized = true;
        core.getLogger().getVerboseLogger().log("Service core started", info.createdAt);
    }

    /** Schedules the upload pass while events are queued, else cancels it. */
    public final void resetTimers() {
        checkFileLock();
        if (database.readQueuedAppIds().isEmpty()) {
            uploadAlarm.cancelAlarm();
        } else {
            uploadAlarm.schedule(ConfigRegistry.heartbeatMs.get(null));
        }
    }

    public final void incrementCounter() {
        componentCount++;
    }

    public final void incrementSessionCount() {
        initializedCount++;
    }

    public static AppMeasurement getDataCore(AnalyticsCore core) {
        return core == null ? null : core.app;
    }

    public final AppMeasurement getAppSettingsHolder() {
        return app;
    }

    public final Context getContext() {
        return app.getContext();
    }

    public final t3.Clock getClock() {
        return app.getClock();
    }

    public final TaskExecutor getTaskRunner() {
        return app.getTaskRunner();
    }

    public final AppLogger getLogger() {
        return app.getLogger();
    }

    public final FeatureFlags getConfig() {
        return app.getSettings();
    }

    public final EventLogFormatter getMeasurementConfig() {
        return app.getRequestQueue();
    }

    public final AnalyticsHelper getUtils() {
        return app.getNetworkHelper();
    }

    public final MeasurementPayloads getPackageHelper() {
        return packageHelper;
    }

    public final AudienceFilterStore getEventStore() {
        return eventStore;
    }

    public final MeasurementStore getDatabase() {
        return database;
    }

    public final AppSettingsCache getAppRegistry() {
        return appRegistry;
    }

    public final AppInstanceId getStartupTimer() {
        return startupTimer;
    }

    public final UploadUrlResolver getFlagRegistry() {
        return flagRegistry;
    }

    public final BundleUploader getUploadScheduler() {
        return uploadScheduler;
    }

    /** Throws until the core has started and so owns its store. */
    public final void checkFileLock() {
        if (!initialized) {
            throw new IllegalStateException("The service core has not started");
        }
    }

    public final void ensureInitialized() {
        verifyThread();
        checkFileLock();
    }

    public final void verifyThread() {
        getTaskRunner().assertOnWorkerThread();
    }

    public final boolean isEnabled() {
        return app.isEnabled();
    }

    // --- binder work, on the worker thread

    /** Creates or updates the app's row from the metadata the app sent. */
    public final EventRecord handleAppInfo(AppMetadataRecord appInfo) {
        ensureInitialized();
        EventRecord record = database.getAppRecord(appInfo.packageName);
        if (record == null) {
            record = new EventRecord(appInfo.packageName);
        }
        record.instanceId = appInfo.appInstanceId;
        record.appVersion = appInfo.appVersion;
        record.primaryId = appInfo.primaryId;
        record.secondaryId = appInfo.secondaryId;
        record.versionCode = appInfo.versionCode;
        record.libraryVersion = appInfo.libraryVersion;
        record.buildHash = appInfo.certificateHash;
        record.measurementFlag = appInfo.measurementEnabled;
        record.extraId = appInfo.extraId;
        database.saveAppRecord(record);
        fetchSettings(appInfo.packageName);
        return record;
    }

    public final EventRecord getEventRecord(AppMetadataRecord appInfo) {
        return handleAppInfo(appInfo);
    }

    /** An event a trusted caller logs for an app the service already knows. */
    public final void processAppEvent(EventParcel event, String appId) {
        ensureInitialized();
        if (database.getAppRecord(appId) == null) {
            getLogger().getWarnLogger().log("No app record for the event's app", AppLogger.wrapSensitive(appId), event.name);
            return;
        }
        storeEvent(appId, event);
    }

    public final void dispatchEvent(EventParcel event, AppMetadataRecord appInfo) {
        handleAppInfo(appInfo);
        storeEvent(appInfo.packageName, event);
    }

    /**
     * Queues the event for upload, activates the conditional properties it triggers and schedules
     * the upload pass.
     */
    public final void storeEvent(String appId, EventParcel event) {
        database.queueEvent(appId, event);
        for (ConditionalPropertyParcel property : database.queryConditionalProperties(appId, null, null)) {
            if (!property.active && event.name.equals(property.triggerEventName)) {
                activate(property, event.timestamp);
                if (property.triggeredEvent != null) {
                    database.queueEvent(appId, property.triggeredEvent);
                }
            }
        }
        resetTimers();
    }

    public final void activate(ConditionalPropertyParcel property, long timestamp) {
        database.saveConditionalProperty(new ConditionalPropertyParcel(property.appId, property.origin, property.property,
                property.creationTimestamp, true, property.triggerEventName, property.timedOutEvent,
                property.triggerTimeout, property.triggeredEvent, property.timeToLive, property.expiredEvent));
        database.saveCount(new UserAttributeRecord(property.appId, property.origin, property.property.name, timestamp,
                property.property.getValue()));
    }

    /** Deletes the user attribute name of the app. */
    public final void deleteUserAttribute(String name, AppMetadataRecord appInfo) {
        handleAppInfo(appInfo);
        database.deleteUserAttribute(appInfo.packageName, name);
    }

    public final void storeUserProperty(UserPropertyParcel property, AppMetadataRecord appInfo) {
        handleAppInfo(appInfo);
        database.saveCount(new UserAttributeRecord(appInfo.packageName, property.origin, property.name, property.timestamp,
                property.getValue()));
    }

    /** Clears a conditional property (its value is null). */
    public final void clearConditionalProperty(ConditionalPropertyParcel property, AppMetadataRecord appInfo) {
        handleAppInfo(appInfo);
        clearConditionalProperty(property);
    }

    /** Sets a conditional property (its value is set). */
    public final void setConditionalProperty(ConditionalPropertyParcel property, AppMetadataRecord appInfo) {
        handleAppInfo(appInfo);
        setConditionalProperty(property);
    }

    /** Clears a conditional property and, when it was active, the user attribute it set. */
    public final void clearConditionalProperty(ConditionalPropertyParcel property) {
        ensureInitialized();
        String name = property.property.name;
        for (ConditionalPropertyParcel stored : database.queryConditionalProperties(property.appId, null, name)) {
            if (stored.property.name.equals(name) && stored.active) {
                database.deleteUserAttribute(property.appId, name);
            }
        }
        database.deleteConditionalProperty(property.appId, name);
    }

    /** Stores a conditional property; one without a trigger event is active at once. */
    public final void setConditionalProperty(ConditionalPropertyParcel property) {
        ensureInitialized();
        if (property.triggerEventName == null || property.triggerEventName.isEmpty()) {
            activate(property, property.creationTimestamp);
        } else {
            database.saveConditionalProperty(property);
        }
    }

    /** Asks the worker for the app's stored instance id, when consent allows it. */
    public final String fetchAppInstanceId(AppMetadataRecord appInfo) {
        try {
            return (String) getTaskRunner().submit(new CallableConfigTask(this, appInfo)).get(30000L, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            getLogger().getErrorLogger().log("Failed to get the app instance id", AppLogger.wrapSensitive(appInfo.packageName), e);
            return null;
        }
    }

    /**
     * The app's cached consent and personalization, as "granted" or "denied" under the keys that
     * ConsentSettings.fromBundle and AdPersonalization.fromBundle read; unset values are left out.
     */
    public final Bundle readAppValue(String appId) {
        Bundle bundle = new Bundle();
        ConsentSettings settings = getAppSettings(appId);
        for (ConsentSettings.ConsentType type : ConsentSettings.ConsentType.values()) {
            putConsent(bundle, type.key, settings.values.get(type));
        }
        AdPersonalization property = adPersonalizations.get(appId);
        putConsent(bundle, AdPersonalization.KEY, property == null ? null : property.getValue());
        return bundle;
    }

    private static void putConsent(Bundle bundle, String key, Boolean value) {
        if (value != null) {
            bundle.putString(key, value ? ConsentSettings.GRANTED : ConsentSettings.DENIED);
        }
    }

    /** The current screen the app reported; null clears it. */
    public final void applyUserProperty(String appId, ScreenInfo screen) {
        if (screen == null) {
            currentScreens.remove(appId);
        } else {
            currentScreens.put(appId, screen);
        }
    }

    // --- consent and settings

    public final ConsentSettings getAppSettings(String appId) {
        ConsentSettings settings = appSettings.get(appId);
        return settings == null ? ConsentSettings.DEFAULT : settings;
    }

    public final void cacheAppSettings(String appId, ConsentSettings settings) {
        appSettings.put(appId, settings);
    }

    public final void deleteAppData(AppMetadataRecord appInfo) {
        ensureInitialized();
        database.deleteAppData(appInfo.packageName);
    }

    public final void cacheAdPersonalization(String appId, AdPersonalization property) {
        adPersonalizations.put(appId, property);
    }

    /** Asks the settings server for the app's settings, at most once a sync interval: they are kept that long. */
    public final void fetchSettings(String appId) {
        long now = getClock().currentTimeMillis();
        Long last = settingsAttempts.get(appId);
        if (last != null && now - last < ConfigRegistry.syncIntervalMs.get(null)) {
            return;
        }
        settingsAttempts.put(appId, now);
        Uri uri = new Uri.Builder().scheme(ConfigRegistry.primaryEndpoint.get(null))
                .authority(ConfigRegistry.secondaryEndpoint.get(null)).appendPath("settings").appendPath(appId).build();
        try {
            fetchSettings(appId, new URL(uri.toString()));
        } catch (MalformedURLException e) {
            getLogger().getErrorLogger().log("Failed to parse the settings URL", AppLogger.wrapSensitive(appId), e);
        }
    }

    /** Requests the app's settings from url; the answer is applied on the worker. */
    public final void fetchSettings(String appId, URL url) {
        ensureInitialized();
        if (!settingsFetches.add(appId)) {
            return;
        }
        EventRecord record = database.getAppRecord(appId);
        String instanceId = record == null ? null : record.instanceId;
        getTaskRunner().enqueueFallback(new UrlRequestTask(app.getBroadcastHelper(), appId, url, null, null,
                (requestId, statusCode, error, body, headers) -> onSettingsResult(appId, url, instanceId, statusCode, error, body)));
    }

    /** A 2xx answer replaces the app's settings: its tables, its script and its stored copy. */
    public final void onSettingsResult(String appId, URL url, String instanceId, int statusCode, Throwable error, byte[] body) {
        settingsFetches.remove(appId);
        if (error == null && statusCode >= 200 && statusCode < 300 && body != null) {
            appRegistry.updateAppConfig(appId, body, url.toString(), instanceId);
            getLogger().getVerboseLogger().log("Applied the app's settings", AppLogger.wrapSensitive(appId), body.length);
        } else {
            getLogger().getWarnLogger().log("Settings request failed", AppLogger.wrapSensitive(appId), statusCode, error);
        }
    }

    /** Writes the app's consent settings into the bundle. */
    public final void applyTo(EventRecord record, UploadEvent.Builder bundle) {
        bundle.setSettingsString(getAppSettings(record.getAppId()).getSettingsString());
    }

    /** Writes the app's remote setting into the bundle when one was cached. */
    public final void update(String appId, UploadEvent.Builder bundle) {
        AdPersonalization property = adPersonalizations.get(appId);
        if (property != null && property.getValue() != null) {
            bundle.setRemoteSetting(property.getValue());
        }
    }

    // --- upload

    /**
     * The scheduled pass: one gzip'd batch per app with queued events, sent to the app's upload
     * URL. The events stay queued until the server accepts them.
     */
    public final void stop() {
        ensureInitialized();
        for (String appId : database.readQueuedAppIds()) {
            if (!pendingUploads.containsKey(appId)) {
                upload(appId, database.readQueuedEvents(appId, ConfigRegistry.maxItems.get(null)), flagRegistry.resolveUploadUrl(appId));
            }
        }
    }

    /** Sends one batch of the app's queued events (by row id) to the target. */
    public final void upload(String appId, Map<Long, EventParcel> events, UploadTarget target) {
        ensureInitialized();
        byte[] body = buildBatch(appId, events);
        try {
            URL url = new URL(target.url);
            pendingUploads.put(appId, new ArrayList<>(events.keySet()));
            getTaskRunner().enqueueFallback(new UrlRequestTask(app.getBroadcastHelper(), appId, url, body,
                    target.headers, new ResponseCallback(this, appId)));
        } catch (MalformedURLException e) {
            getLogger().getErrorLogger().log("Failed to parse the upload URL", AppLogger.wrapSensitive(appId), e);
        }
    }

    /** One batch for the app: its events with their params, its user attributes and audiences. */
    public final byte[] buildBatch(String appId, Map<Long, EventParcel> events) {
        EventRecord record = database.getAppRecord(appId);
        UploadEvent.Builder bundle = UploadEvent.newBuilder().setFormatVersion(1).setAppId(appId);
        if (record != null && record.getAppVersion() != null) {
            bundle.setAppVersion(record.getAppVersion());
        }
        List<EventMessage> messages = new ArrayList<>();
        List<EventMessage.Builder> builders = new ArrayList<>();
        long start = Long.MAX_VALUE;
        long end = 0L;
        for (EventParcel event : events.values()) {
            EventMessage.Builder message = EventMessage.newBuilder().setName(event.name).setOrigin(event.origin)
                    .setTimestamp(event.timestamp);
            Bundle params = event.params.copyBundle();
            for (String key : params.keySet()) {
                Object value = params.get(key);
                if (value != null) {
                    EventField.Builder field = EventField.newBuilder().setName(key);
                    packageHelper.setParamValue(field, value);
                    message.addParam(field);
                }
            }
            messages.add(message.build());
            builders.add(message);
            bundle.addEvent(message);
            start = Math.min(start, event.timestamp);
            end = Math.max(end, event.timestamp);
        }
        List<UserProperty> properties = new ArrayList<>();
        for (UserAttributeRecord attribute : database.getCounts(appId)) {
            UserProperty.Builder property = UserProperty.newBuilder().setName(attribute.name)
                    .setTimestamp(attribute.timestamp);
            packageHelper.setUserPropertyValue(property, attribute.value);
            properties.add(property.build());
        }
        bundle.setProperties(properties);
        if (!messages.isEmpty()) {
            bundle.setStartTimestamp(start).setEndTimestamp(end);
            List<app.proto.ConfigEntry> audiences = eventStore.updateFilters(appId, messages, properties, start, end);
            for (app.proto.ConfigEntry audience : audiences) {
                database.saveAudienceResults(appId, audience.getIndex(), audience.getPrimary());
            }
            bundle.setEvaluation(audiences);
        }
        bundle.setUploadTime(getClock().currentTimeMillis());
        // Each event's trigger URI, where the app's settings ask for one, waits for the app to fetch.
        UploadEvent built = bundle.build();
        for (EventMessage.Builder message : builders) {
            ValueParcelable uri = packageHelper.buildUploadUrl(appId, built, message, null);
            if (uri != null) {
                database.saveTriggerUri(appId, uri);
            }
        }
        // UrlRequestTask gzips the body it sends.
        return UploadBatch.newBuilder().addBundle(bundle).build().toByteArray();
    }

    /** A 2xx answer removes the uploaded events; otherwise they wait for the next pass. */
    public final void onUploadResult(boolean upload, int statusCode, Throwable error, byte[] response, String appId) {
        ensureInitialized();
        List<Long> rowIds = pendingUploads.remove(appId);
        if (error == null && statusCode >= 200 && statusCode < 300 && rowIds != null) {
            database.deleteQueuedEvents(rowIds);
            getLogger().getVerboseLogger().log("Uploaded events", AppLogger.wrapSensitive(appId), rowIds.size());
        } else {
            getLogger().getWarnLogger().log("Upload failed", AppLogger.wrapSensitive(appId), statusCode, error);
        }
        resetTimers();
    }
}
