/*
 * Owns the process-wide measurement singleton and the components it wires together. getInstance
 * builds it once under a class lock. The constructor creates and initializes the main-thread
 * components in a fixed order, registers activity lifecycle callbacks on an Application context
 * and posts an InitTask to the executor. initializeComponents runs on the worker thread, builds
 * the storage and service components and sets initialized. startCollection resolves consent,
 * reconciles stored ids and starts collection. Getters throw IllegalStateException when their
 * component is null or not ready, and the enable, upload and referral checks share mutable fields
 * read on the worker thread.
 */
package app.measurement;

import app.net.StringTable;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import app.proto.DisplayFlags;
import app.proto.ExperimentFlags;
import app.proto.Flag;
import app.proto.InitParams;
import app.proto.NotificationFlags;
import app.proto.WidgetFlags;

import p3.Preconditions;

import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.json.JSONObject;

public class AppMeasurement implements AppContextHolder {
    /**
     * Set once by getInstance. It is volatile so that the unlocked first check in getInstance
     * never sees a partly constructed object.
     */
    public static volatile AppMeasurement instance;
    public static final String optOutKey = null;
    public static final String optOutValueKey = null;
    /**
     * Taken from the init extras only when that value is a Boolean. When it is null,
     * getEnableState leaves the decision to optOutEnabled.
     */
    public Boolean bundleOverride;
    public final AppContext settingsHelper;
    /**
     * Null until initializeComponents runs on the worker thread, as are appStore, uploadHelper and
     * uploadTask. Their getters throw until then.
     */
    public AppMetadataCollector dbHelper;
    public final TaskExecutor taskRunner;
    public final AppLogger logger;
    public final AnalyticsHelper analyticsHelper;
    public final BroadcastHelper broadcastHelper;
    public final SessionManager sessionManager;
    public final AppProvider appProvider;
    public final ScreenViewTracker screenViewTracker;
    public AppMeasurementService uploadTask;
    public final String appId;
    public final String appInstanceId;
    public final String appVersion;
    public final long startTime;
    public final String appIdOverride;
    public final boolean developerMode;
    public final MainThreadChecker deviceContext;
    /**
     * Set only at the end of initializeComponents. isUploadAllowed and throwUnsupported throw
     * while it is false.
     */
    public boolean initialized;
    public DatabaseOwner uploadHelper;
    public final EventLogFormatter logFormatter;
    /**
     * Clock time of the last full isUploadAllowed evaluation. A value of 0 forces the next call to
     * evaluate again.
     */
    public long lastCheckTime;
    public final Context context;
    public final t3.Clock clock;
    /**
     * Counts uploadData calls that found no saved session bundle. Calls one through ten return
     * true to ask for a retry. From the eleventh call on, the previous count is at least 10, so
     * uploadData returns false.
     */
    public int retryCount;
    public final FeatureFlags settings;
    public AccountStateCache appStore;
    public final EventTimings eventTimings;
    /**
     * Cached isUploadAllowed result, null until the first evaluation.
     */
    public Boolean measurementEnabled;
    /**
     * Compared with pendingCounter at the end of initializeComponents, which logs an error when
     * they differ. It is atomic so increments from several threads are all counted.
     */
    public AtomicInteger activityCounter;
    public volatile boolean collectionEnabled;
    public int pendingCounter;
    /**
     * Written by setOptOut, which getInstance can call from any caller thread, hence volatile.
     * Null means not set, and getEnableState then treats collection as enabled.
     */
    public volatile Boolean optOutEnabled;
    /**
     * When true, getEnableState returns 2 ahead of every check except the test environment.
     */
    public Boolean optOutOverride;

    static {
        // Runs once when the class loads, before any constructor or static method here calls
        // StringTable.lookup.
        StringTable.registerClass(AppMeasurement.class, 21054, 21055);
    }

    /**
     * appInfo must not be null. Every component is built either here or in initializeComponents,
     * so no component getter can succeed before this runs.
     */
    public AppMeasurement(AppInfoHolder appInfo) {
        initialized = false;
        activityCounter = new AtomicInteger(0);
        Preconditions.checkNotNull(appInfo);
        this.deviceContext = new MainThreadChecker(appInfo.appContext);
        // Published in a static holder before any component below is built.
        ThreadHolder.checker = deviceContext;
        context = appInfo.appContext;
        appId = appInfo.packageName;
        appInstanceId = appInfo.appName;
        appVersion = appInfo.appVersion;
        developerMode = appInfo.enabled;
        optOutEnabled = appInfo.measurementFlag;
        appIdOverride = appInfo.appInstanceId;
        collectionEnabled = true;
        InitParams params = appInfo.appInfo;
        // Only Boolean extras are taken. A missing key or a value of any other type leaves
        // bundleOverride or optOutOverride null.
        if (params != null) {
            Bundle bundle = params.extras;
            if (bundle != null) {
                Object value = bundle.get(StringTable.lookup(9622));
                if (value instanceof Boolean) {
                    bundleOverride = (Boolean) value;
                }
                Object value2 = params.extras.get(StringTable.lookup(9623));
                if (value2 instanceof Boolean) {
                    optOutOverride = (Boolean) value2;
                }
            }
        }
        Flag.init(context);
        clock = t3.Clocks.create();
        // A caller-supplied timestamp wins. Otherwise the clock's wall time is the start time for
        // firstLaunch and consent updates.
        Long timestamp = appInfo.timestamp;
        if (timestamp != null) {
            startTime = timestamp.longValue();
        } else {
            startTime = clock.currentTimeMillis();
        }
        // FeatureFlags is created without an initialize call, before the components below, and
        // each of those components receives this partly built object.
        settings = new FeatureFlags(this);
        // Each component is set up through a local and stored in its field only after initialize
        // or start returns. During that step its own getter still reads null and throws.
        AppContext appSettings = new AppContext(this);
        appSettings.initialize();
        settingsHelper = appSettings;
        // The logger is ready before AnalyticsHelper and every later component is built, so
        // getLogger works during their setup. FeatureFlags and AppContext are built earlier and
        // cannot use it.
        AppLogger appLogger = new AppLogger(this);
        appLogger.initialize();
        logger = appLogger;
        AnalyticsHelper networkHelper = new AnalyticsHelper(this);
        networkHelper.initialize();
        analyticsHelper = networkHelper;
        LoggableCheck eventLog = new LoggableCheck(appInfo, this);
        logFormatter = new EventLogFormatter(eventLog);
        eventTimings = new EventTimings(this);
        ScreenViewTracker tracker = new ScreenViewTracker(this);
        tracker.start();
        screenViewTracker = tracker;
        AppProvider provider = new AppProvider(this);
        provider.start();
        appProvider = provider;
        SessionManager sessions = new SessionManager(this);
        sessions.start();
        sessionManager = sessions;
        BroadcastHelper broadcasts = new BroadcastHelper(this);
        broadcasts.initialize();
        broadcastHelper = broadcasts;
        TaskExecutor executor = new TaskExecutor(this);
        executor.initialize();
        taskRunner = executor;
        InitParams initParams = appInfo.appInfo;
        // True only when init params exist with a non-zero handle. In that case the callbacks are
        // created but left unregistered.
        boolean skipCallbacks = (initParams == null || initParams.handle == 0) ? false : true;
        if (context.getApplicationContext() instanceof Application) {
            AppProvider manager = getEventManager();
            if (manager.getContext().getApplicationContext() instanceof Application) {
                Application application = (Application) manager.getContext().getApplicationContext();
                // Created once and then reused, so the unregister below removes the same object
                // that an earlier registration added.
                if (manager.lifecycleCallbacks == null) {
                    manager.lifecycleCallbacks = new ActivityTracker(manager);
                }
                if (!skipCallbacks) {
                    // Unregistering first avoids a duplicate registration if this code runs again.
                    application.unregisterActivityLifecycleCallbacks(manager.lifecycleCallbacks);
                    application.registerActivityLifecycleCallbacks(manager.lifecycleCallbacks);
                    manager.getLogger().getVerboseLogger().log(StringTable.lookup(9624));
                }
            }
        } else {
            // Without an Application context no lifecycle callbacks are installed, and only a
            // warning is logged.
            getLogger().getWarnLogger().log(StringTable.lookup(9625));
        }
        // The rest of setup is handed to the executor as an InitTask built from the same appInfo.
        // Components such as dbHelper stay null until initializeComponents runs.
        executor.post(new InitTask(this, appInfo));
    }

    /**
     * Returns the singleton, creating it on the first call from context, initParams and l. Both
     * context and its application context must not be null.
     */
    public static AppMeasurement getInstance(Context context, InitParams initParams, Long l) {
        Bundle bundle;
        // If either origin or originVersion is missing, a copy is made that keeps id, handle,
        // flag, label and extras and passes null for the remaining arguments.
        if (initParams != null && (initParams.origin == null || initParams.originVersion == null)) {
            initParams = new InitParams(initParams.id, initParams.handle, initParams.flag, initParams.label, null, null, initParams.extras, null);
        }
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(context.getApplicationContext());
        // Double-checked locking: the lock is taken only while no instance exists, and the second
        // check stops two racing callers from both constructing one.
        if (instance == null) {
            synchronized (AppMeasurement.class) {
                if (instance == null) {
                    instance = new AppMeasurement(new AppInfoHolder(context, initParams, l));
                }
            }
        } else if (!(initParams == null || (bundle = initParams.extras) == null || !bundle.containsKey(optOutKey))) {
            Preconditions.checkNotNull(instance);
            instance.setOptOut(initParams.extras.getBoolean(optOutValueKey));
        }
        Preconditions.checkNotNull(instance);
        return instance;
    }

    /**
     * Throws when a component is null or not yet started. The message includes the component's
     * class.
     */
    public static void requireReady(BaseComponent baseComponent) {
        if (baseComponent == null) {
            throw new IllegalStateException(StringTable.lookup(9627));
        } else if (!baseComponent.isStarted()) {
            String valueOf = String.valueOf(baseComponent.getClass());
            StringBuilder sb = new StringBuilder(StringTable.lookup(9626));
            sb.append(valueOf);
            throw new IllegalStateException(sb.toString());
        }
    }

    /**
     * Must run on the worker thread after the constructor. It builds the four components the
     * constructor leaves null, activates AnalyticsHelper and AppContext, loads metadata and logs
     * startup details. initialized is set last, so isUploadAllowed throws until every earlier step
     * has finished without an exception.
     */
    public static void initializeComponents(AppMeasurement app, AppInfoHolder appInfoHolder) {
        app.getTaskRunner().assertOnWorkerThread();
        AccountStateCache accountStateCache = new AccountStateCache(app);
        accountStateCache.initialize();
        app.appStore = accountStateCache;
        AppMetadataCollector appMetadataCollector = new AppMetadataCollector(app, appInfoHolder.creationTime);
        appMetadataCollector.start();
        app.dbHelper = appMetadataCollector;
        DatabaseOwner recordStore = new DatabaseOwner(app);
        recordStore.start();
        app.uploadHelper = recordStore;
        AppMeasurementService appMeasurementService = new AppMeasurementService(app);
        appMeasurementService.start();
        app.uploadTask = appMeasurementService;
        app.analyticsHelper.activate();
        app.settingsHelper.activate();
        app.dbHelper.load();
        // The same constant is passed to buildUrl in uploadData.
        app.getLogger().getInfoLogger().logValue(StringTable.lookup(9628), 82001L);
        app.getLogger().getInfoLogger().log(StringTable.lookup(9629));
        String appId2 = appMetadataCollector.getPackageName();
        // A hint is logged only when the constructor got no appId. Which hint depends on whether
        // AnalyticsHelper treats the metadata package name as the primary app id.
        if (TextUtils.isEmpty(app.appId)) {
            if (app.getNetworkHelper().isPrimaryAppId(appId2)) {
                app.getLogger().getInfoLogger().log(StringTable.lookup(9630));
            } else {
                app.getLogger().getInfoLogger().log(new StringBuilder(StringTable.lookup(9631)).append(appId2).toString());
            }
        }
        app.getLogger().getDebugLogger().log(StringTable.lookup(9632));
        // A mismatch between the two counters is only logged; initialization still completes.
        if (app.pendingCounter != app.activityCounter.get()) {
            app.getLogger().getErrorLogger().logValues(StringTable.lookup(9633), Integer.valueOf(app.pendingCounter), Integer.valueOf(app.activityCounter.get()));
        }
        app.initialized = true;
    }

    /**
     * Like requireReady, but tests isReady, for AbstractAnalyticsTask components.
     */
    public static void requireReadyComponent(AbstractAnalyticsTask component) {
        if (component == null) {
            throw new IllegalStateException(StringTable.lookup(9635));
        } else if (!component.isReady()) {
            String valueOf = String.valueOf(component.getClass());
            StringBuilder sb = new StringBuilder(StringTable.lookup(9634));
            sb.append(valueOf);
            throw new IllegalStateException(sb.toString());
        }
    }

    /**
     * Only a null check. Unlike the two methods above, readiness is not tested.
     */
    public static void requireComponent(ConfigComponent configComponent) {
        if (configComponent == null) {
            throw new IllegalStateException(StringTable.lookup(9636));
        }
    }

    public final AccountStateCache getAppStore() {
        requireReadyComponent(appStore);
        return appStore;
    }

    public final AppMetadataCollector getDbHelper() {
        requireReady(dbHelper);
        return dbHelper;
    }

    public final DatabaseOwner getUploadHelper() {
        requireReady(uploadHelper);
        return uploadHelper;
    }

    /**
     * Returned without any check, since logFormatter is final and assigned in the constructor.
     */
    public final EventLogFormatter getRequestQueue() {
        return logFormatter;
    }

    /**
     * Returns null instead of throwing when the logger is missing or not ready. Unlike getLogger,
     * it can therefore be called before setup completes.
     */
    public final AppLogger getOptionalMetrics() {
        if (logger == null || !logger.isReady()) {
            return null;
        }
        return logger;
    }

    public final AppContext getSettingsHelper() {
        requireComponent(settingsHelper);
        return settingsHelper;
    }

    /**
     * Returns the executor without the readiness check that getTaskRunner applies.
     */
    public final TaskExecutor getLifecycleHelper() {
        return taskRunner;
    }

    public final AppProvider getEventManager() {
        requireReady(appProvider);
        return appProvider;
    }

    public final ScreenViewTracker getStorageHelper() {
        requireReady(screenViewTracker);
        return screenViewTracker;
    }

    public final AppMeasurementService getUploadTask() {
        requireReady(uploadTask);
        return uploadTask;
    }

    public final SessionManager getSessionManager() {
        requireReady(sessionManager);
        return sessionManager;
    }

    public final AnalyticsHelper getNetworkHelper() {
        requireComponent(analyticsHelper);
        return analyticsHelper;
    }

    public final String getAppId() {
        return appId;
    }

    public final String getAppInstanceId() {
        return appInstanceId;
    }

    public final String getAppVersion() {
        return appVersion;
    }

    public final String getAppIdOverride() {
        return appIdOverride;
    }

    /**
     * Throws until initializeComponents has set initialized.
     */
    public final void throwUnsupported() {
        if (!initialized) {
            throw new IllegalStateException(StringTable.lookup(9637));
        }
    }

    /**
     * The AtomicInteger keeps increments from several threads from being lost. The count is
     * compared with pendingCounter in initializeComponents.
     */
    public final void incrementActivityCount() {
        activityCounter.incrementAndGet();
    }

    @Override
    public final Context getContext() {
        return context;
    }

    @Override
    public final t3.Clock getClock() {
        return clock;
    }

    @Override
    public final MainThreadChecker getDeviceContext() {
        return deviceContext;
    }

    /**
     * Must run on the worker thread after initializeComponents, since it uses the database, upload
     * and service components. In order, it registers the queued-upload receiver, resolves consent
     * and ad personalization, records the first launch, checks upload eligibility, reconciles
     * stored ids and finally sets startupFlag.
     */
    public final void startCollection(InitParams initParams) {
        getTaskRunner().assertOnWorkerThread();
        // The same three conditions are checked again at the end of this method to start loading
        // queued uploads.
        if (ExperimentFlags.isEnabled() && settings.getDefaultBooleanFlag(ConfigRegistry.queuedUploadsFlag) && getNetworkHelper().isMeasurementEnabled()) {
            AnalyticsHelper networkHelper = getNetworkHelper();
            networkHelper.assertOnWorkerThread();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(StringTable.lookup(9638));
            ActionReceiver actionReceiver = new ActionReceiver(this);
            y.ReceiverCompat.register(networkHelper.getContext(), actionReceiver, intentFilter, 2);
            networkHelper.getLogger().getDebugLogger().log(StringTable.lookup(9639));
        }
        // Consent precedence comes in three steps. First are the settings bundle flags at source
        // -10, when that source is supported. Next is a reset to unset values when a GMP app id
        // exists and the stored status is 0, 10, 30 or 40. Last are the init extras at 30, used
        // when there is no GMP app id and they are valid.
        ConsentSettings consent = getSettingsHelper().getConsent();
        ConsentSettings consentSettings = null;
        int statusCode = consent.getStatusCode();
        Boolean analyticsConsentFlag = settings.getBundleBoolean(StringTable.lookup(9640));
        Boolean adsConsentFlag = settings.getBundleBoolean(StringTable.lookup(9641));
        if (!(analyticsConsentFlag == null && adsConsentFlag == null) && getSettingsHelper().isSupported(-10)) {
            consentSettings = new ConsentSettings(analyticsConsentFlag, adsConsentFlag, -10);
        } else if (!TextUtils.isEmpty(getDbHelper().getGmpAppId()) && (statusCode == 0 || statusCode == 30 || statusCode == 10 || statusCode == 30 || statusCode == 30 || statusCode == 40)) {
            getEventManager().updateConsent(new ConsentSettings((Boolean) null, (Boolean) null, -10), startTime);
        } else if (TextUtils.isEmpty(getDbHelper().getGmpAppId()) && initParams != null && initParams.extras != null && getSettingsHelper().isSupported(30)) {
            consentSettings = ConsentSettings.fromBundle(initParams.extras, 30);
            if (!consentSettings.isValid()) {
                consentSettings = null;
            }
        }
        // A newly chosen consent is applied with startTime. Otherwise the stored consent is used
        // unchanged for the data collection state below.
        if (consentSettings != null) {
            getEventManager().updateConsent(consentSettings, startTime);
        } else {
            consentSettings = consent;
        }
        getEventManager().updateDataCollectionState(consentSettings);
        if (DisplayFlags.isEnabled() && settings.getDefaultBooleanFlag(ConfigRegistry.consentDefaultsFlag)) {
            int threshold = getSettingsHelper().getConsentConfig().getThreshold();
            Boolean defaultAdPersonalization = settings.getBundleBoolean(StringTable.lookup(9642));
            // Same precedence as the consent block above, applied to the ad personalization
            // under the configured threshold.
            if (defaultAdPersonalization != null && ConsentSettings.isAllowed(-10, threshold)) {
                getEventManager().setAdPersonalization(new AdPersonalization(defaultAdPersonalization, -10));
            } else if (!TextUtils.isEmpty(getDbHelper().getGmpAppId()) && (threshold == 0 || threshold == 30)) {
                getEventManager().setAdPersonalization(new AdPersonalization((Boolean) null, -10));
            } else {
                if (TextUtils.isEmpty(getDbHelper().getGmpAppId()) && initParams != null && initParams.extras != null && ConsentSettings.isAllowed(30, threshold)) {
                    AdPersonalization adPersonalization = AdPersonalization.fromBundle(initParams.extras, 30);
                    if (adPersonalization.isValid()) {
                        getEventManager().setAdPersonalization(adPersonalization);
                    }
                }
                // Separate from the step above: the boolean from the extras becomes a user
                // property with initParams.origin, but only when userPropertyHolder holds nothing.
                if (TextUtils.isEmpty(getDbHelper().getGmpAppId()) && initParams != null && initParams.extras != null && getSettingsHelper().userPropertyHolder.get() == null) {
                    Boolean bundleValue = AdPersonalization.getBooleanValue(initParams.extras);
                    if (bundleValue != null) {
                        getEventManager().setUserProperty(initParams.origin, StringTable.lookup(9643), bundleValue.toString(), false);
                    }
                }
            }
        }
        // 0 means no first launch is stored yet, so startTime is recorded once and kept on later
        // starts.
        if (getSettingsHelper().firstLaunch.get() == 0) {
            getLogger().getVerboseLogger().logValue(StringTable.lookup(9644), startTime);
            getSettingsHelper().firstLaunch.set(startTime);
        }
        // Started on every call, before upload eligibility is checked.
        new ReferrerOwner(new ServiceBundleClient(this), context.getPackageName()).bind(StringTable.lookup(3563));
        getEventManager().utils.reset();
        // When uploads are not allowed, nothing is reset or started. If collection is enabled, an
        // error is logged for each failed package check. When PackageManagerHelper is unavailable
        // and data collection is off, an error is also logged for each disabled receiver or
        // service. A closing error follows.
        if (!isUploadAllowed()) {
            if (isEnabled()) {
                if (!getNetworkHelper().isPackageAllowed(StringTable.lookup(9645))) {
                    getLogger().getErrorLogger().log(StringTable.lookup(9646));
                }
                if (!getNetworkHelper().isPackageAllowed(StringTable.lookup(9647))) {
                    getLogger().getErrorLogger().log(StringTable.lookup(9648));
                }
                if (!v3.PackageManagerHelper.getInstance(context).isAvailable() && !settings.isDataCollectionEnabled()) {
                    if (!AnalyticsHelper.isReceiverEnabled(context)) {
                        getLogger().getErrorLogger().log(StringTable.lookup(9649));
                    }
                    if (!AnalyticsHelper.isServiceEnabledOnDevice(context, false)) {
                        getLogger().getErrorLogger().log(StringTable.lookup(9650));
                    }
                }
                getLogger().getErrorLogger().log(StringTable.lookup(9651));
            }
        } else {
            // Ids are compared with the stored ones before being saved; doing it the other way
            // round would make them always match. Example: a stored GMP app id that differs from
            // the current one clears analytics storage, record entries, service data and the
            // queue. It also restarts firstLaunch at startTime and drops the session token.
            if (!TextUtils.isEmpty(getDbHelper().getGmpAppId()) || !TextUtils.isEmpty(getDbHelper().getAdIdValue())) {
                getNetworkHelper();
                if (AnalyticsHelper.valuesDiffer(getDbHelper().getGmpAppId(), getSettingsHelper().getStoredAppId(), getDbHelper().getAdIdValue(), getSettingsHelper().getStoredAppInstanceId())) {
                    getLogger().getInfoLogger().log(StringTable.lookup(9652));
                    getSettingsHelper().clearAnalyticsStorage();
                    getUploadHelper().clearEntries();
                    uploadTask.clearData();
                    uploadTask.clearQueue();
                    getSettingsHelper().firstLaunch.set(startTime);
                    getSettingsHelper().sessionTokenHolder.set(null);
                }
                getSettingsHelper().setStoredGmpAppId(getDbHelper().getGmpAppId());
                getSettingsHelper().setStoredAppInstanceId(getDbHelper().getAdIdValue());
            }
            // Without analytics consent, the session token is cleared before it is handed to
            // AppProvider below.
            if (!getSettingsHelper().getConsent().isAllowedFor(ConsentSettings.Type.ANALYTICS)) {
                getSettingsHelper().sessionTokenHolder.set(null);
            }
            getEventManager().setAppInstanceId(getSettingsHelper().sessionTokenHolder.get());
            // A leftover pending id is discarded when isClassAvailable reports false.
            if (WidgetFlags.isEnabled() && settings.getDefaultBooleanFlag(ConfigRegistry.pendingIdCleanupFlag) && !getNetworkHelper().isClassAvailable() && !TextUtils.isEmpty(getSettingsHelper().pendingIdHolder.get())) {
                getLogger().getWarnLogger().log(StringTable.lookup(9653));
                getSettingsHelper().pendingIdHolder.set(null);
            }
            if (!TextUtils.isEmpty(getDbHelper().getGmpAppId()) || !TextUtils.isEmpty(getDbHelper().getAdIdValue())) {
                // Read once, so the collection setting and the setup call below use the same
                // value.
                boolean isEnabled = isEnabled();
                if (!getSettingsHelper().isCollectionAllowed() && !settings.isTestEnvironment()) {
                    getSettingsHelper().setCollection(!isEnabled);
                }
                if (isEnabled) {
                    getEventManager().onAppStartSetup();
                }
                getSessionManager().startupState.get();
                getUploadTask().fetchAppInstanceIdAsync(new AtomicReference<>());
                getUploadTask().setAppInstanceIdOption(getSettingsHelper().appInstanceIdHolder.get());
            }
        }
        if (ExperimentFlags.isEnabled() && settings.getDefaultBooleanFlag(ConfigRegistry.queuedUploadsFlag) && getNetworkHelper().isMeasurementEnabled()) {
            // Loaded on a new plain thread rather than on the task executor.
            new Thread(getEventManager()::loadQueuedUploads).start();
        }
        // Set on every path, including when uploads are not allowed.
        getSettingsHelper().startupFlag.set(true);
    }

    public final void setOptOut(boolean z) {
        optOutEnabled = Boolean.valueOf(z);
    }

    @Override
    public final TaskExecutor getTaskRunner() {
        requireReadyComponent(taskRunner);
        return taskRunner;
    }

    @Override
    public final AppLogger getLogger() {
        requireReadyComponent(logger);
        return logger;
    }

    public final void incrementPending() {
        pendingCounter++;
    }

    /**
     * A null value counts as not opted out.
     */
    public final boolean isOptOutEnabled() {
        return optOutEnabled != null && optOutEnabled.booleanValue();
    }

    /**
     * True only for state 0. Any non-zero state means some setting turned collection off.
     */
    public final boolean isEnabled() {
        if (getEnableState() == 0) {
            return true;
        }
        return false;
    }

    public final boolean isCollectionActive() {
        getTaskRunner().assertOnWorkerThread();
        return collectionEnabled;
    }

    public final boolean isAppIdEmpty() {
        return TextUtils.isEmpty(appId);
    }

    /**
     * Must be called after initialization, on the worker thread. Example: a false result cached at
     * clock 5000 is returned as is at 5800, since 800 ms is not over 1000, but it is re-evaluated
     * at 6100. A cached true is never re-evaluated.
     */
    public final boolean isUploadAllowed() {
        if (initialized) {
            getTaskRunner().assertOnWorkerThread();
            // A negative result is re-evaluated at most once per second.
            if (measurementEnabled == null || lastCheckTime == 0 || (measurementEnabled != null && !measurementEnabled.booleanValue() && Math.abs(clock.currentTimeMillis() - lastCheckTime) > 1000)) {
                lastCheckTime = clock.currentTimeMillis();
                // Allowed requires both package checks plus one of the following:
                // PackageManagerHelper is available, data collection is enabled in settings, or
                // both the receiver and the service are enabled.
                boolean allowed = getNetworkHelper().isPackageAllowed(StringTable.lookup(9669)) && getNetworkHelper().isPackageAllowed(StringTable.lookup(9670)) && (v3.PackageManagerHelper.getInstance(context).isAvailable() || settings.isDataCollectionEnabled() || (AnalyticsHelper.isReceiverEnabled(context) && AnalyticsHelper.isServiceEnabledOnDevice(context, false)));
                measurementEnabled = Boolean.valueOf(allowed);
                if (allowed) {
                    // Even an allowed result becomes false unless validateOrigin accepts the GMP
                    // app id and ad id value, or the ad id value is non-empty.
                    measurementEnabled = Boolean.valueOf(getNetworkHelper().validateOrigin(getDbHelper().getGmpAppId(), getDbHelper().getAdIdValue()) || !TextUtils.isEmpty(getDbHelper().getAdIdValue()));
                }
            }
            return measurementEnabled.booleanValue();
        }
        // Reached when called before initializeComponents has finished.
        throw new IllegalStateException(StringTable.lookup(9671));
    }

    public final boolean isDeveloperMode() {
        return developerMode;
    }

    /**
     * Runs on the worker thread. Returns true only to ask the caller to retry because no saved
     * session bundle exists yet; every other path returns false, including one that queues a
     * request. It proceeds only when feature one is enabled and the stored pair has a non-empty
     * first value and a false second value.
     */
    public final boolean uploadData() {
        getTaskRunner().assertOnWorkerThread();
        requireReadyComponent(getBroadcastHelper());
        String appId2 = getDbHelper().getPackageName();
        Pair<String, Boolean> storedPair = getSettingsHelper().getStoredPair(appId2);
        if (settings.isFeatureOneEnabled() && !((Boolean) storedPair.second).booleanValue() && !TextUtils.isEmpty((CharSequence) storedPair.first)) {
            // An inactive BroadcastHelper stops the request with a warning.
            if (!getBroadcastHelper().isActive()) {
                getLogger().getWarnLogger().log(StringTable.lookup(9672));
                return false;
            }
            StringBuilder sb = new StringBuilder();
            // The consent parameters are built only behind these two flags. Otherwise the URL gets
            // an empty parameter string.
            if (DisplayFlags.isEnabled() && settings.getDefaultBooleanFlag(ConfigRegistry.uploadConsentParamsFlag)) {
                AppProvider manager = getEventManager();
                manager.assertOnWorkerThread();
                SessionInfo lastSessionInfo = manager.getStore().getLastSessionInfo();
                Bundle bundle = lastSessionInfo == null ? null : lastSessionInfo.bundle;
                if (bundle == null) {
                    boolean shouldRetry = true;
                    int previousCount = retryCount;
                    retryCount = previousCount + 1;
                    if (previousCount >= 10) {
                        shouldRetry = false;
                    }
                    Logger debugLogger = getLogger().getDebugLogger();
                    String retryState;
                    if (shouldRetry) {
                        retryState = StringTable.lookup(9673);
                    } else {
                        retryState = StringTable.lookup(9674);
                    }
                    StringBuilder sb2 = new StringBuilder(StringTable.lookup(9675));
                    sb2.append(retryState);
                    sb2.append(StringTable.lookup(9676));
                    debugLogger.logValue(sb2.toString(), retryCount);
                    return shouldRetry;
                }
                // All values are read at source 100 from the saved bundle. The ad personalization
                // digit is 0 only for FALSE, so null gives 1. The last digit is 0 only for TRUE.
                ConsentSettings fromBundle = ConsentSettings.fromBundle(bundle, 100);
                sb.append(StringTable.lookup(9677));
                sb.append(fromBundle.toStatusString());
                AdPersonalization fromBundle2 = AdPersonalization.fromBundle(bundle, 100);
                sb.append(StringTable.lookup(9678));
                sb.append(fromBundle2.getValue() == Boolean.FALSE ? 0 : 1);
                if (!TextUtils.isEmpty(fromBundle2.getOrigin())) {
                    sb.append(StringTable.lookup(9679));
                    sb.append(fromBundle2.getOrigin());
                }
                sb.append(StringTable.lookup(9680));
                sb.append(AdPersonalization.getBooleanValue(bundle) == Boolean.TRUE ? 0 : 1);
                getLogger().getVerboseLogger().logValue(StringTable.lookup(9681), sb);
            }
            AnalyticsHelper networkHelper = getNetworkHelper();
            getDbHelper();
            // Passes the stored elapsed value minus one and the parameter string built above.
            URL buildUrl = networkHelper.buildUrl(82001L, appId2, (String) storedPair.first, getSettingsHelper().elapsedHolder.get() - 1L, sb.toString());
            // A null URL means nothing is sent.
            if (buildUrl != null) {
                BroadcastHelper requestHelper = getBroadcastHelper();
                // Called with the result of the request. Success means a 200, 204 or 304 response
                // with no error. flagHolder is set before the body is read, so an empty body or a
                // missing value still leaves the flag set.
                NetworkCallback callback = (requestAppId, responseCode, error, responseBody, responseHeaders) -> {
                    String secondaryKey = StringTable.lookup(9654);
                    String primaryKey = StringTable.lookup(9655);
                    if (!((responseCode == 200 || responseCode == 204 || responseCode == 304) && error == null)) {
                        getLogger().getWarnLogger().logValues(StringTable.lookup(9656), Integer.valueOf(responseCode), error);
                        return;
                    }
                    getSettingsHelper().flagHolder.set(true);
                    if (responseBody != null && responseBody.length != 0) {
                        String responseText = new String(responseBody);
                        try {
                            JSONObject jSONObject = new JSONObject(responseText);
                            String uriValue = jSONObject.optString(StringTable.lookup(9657), "");
                            String primaryValue = jSONObject.optString(primaryKey, "");
                            String secondaryValue = jSONObject.optString(secondaryKey, "");
                            double numericValue = jSONObject.optDouble(StringTable.lookup(9658), 0.0d);
                            // If there is no value under the first key, the callback ends before
                            // any event is logged.
                            if (TextUtils.isEmpty(uriValue)) {
                                getLogger().getDebugLogger().log(StringTable.lookup(9659));
                                return;
                            }
                            Bundle resultBundle = new Bundle();
                            // Behind this flag the secondary value is also put into the event
                            // bundle. On either path, a value that cannot be resolved aborts the
                            // callback with a warning.
                            if (NotificationFlags.isEnabled() && settings.getDefaultBooleanFlag(ConfigRegistry.callbackExtraParamFlag)) {
                                if (!getNetworkHelper().canResolveUri(uriValue)) {
                                    getLogger().getWarnLogger().logDetails(StringTable.lookup(9660), primaryValue, secondaryValue, uriValue);
                                    return;
                                }
                                resultBundle.putString(secondaryKey, secondaryValue);
                            } else if (!getNetworkHelper().canResolveUri(uriValue)) {
                                getLogger().getWarnLogger().logValues(StringTable.lookup(9661), primaryValue, uriValue);
                                return;
                            }
                            resultBundle.putString(primaryKey, primaryValue);
                            resultBundle.putString(StringTable.lookup(9662), StringTable.lookup(9663));
                            // Uses the appProvider field directly, skipping the getEventManager
                            // readiness check.
                            appProvider.logEventNow(StringTable.lookup(9664), StringTable.lookup(9665), resultBundle);
                            AnalyticsHelper resultHelper = getNetworkHelper();
                            // The broadcast is sent only when storeDouble reports true.
                            if (!TextUtils.isEmpty(uriValue) && resultHelper.storeDouble(uriValue, numericValue)) {
                                Intent intent = new Intent(StringTable.lookup(9666));
                                resultHelper.getContext().sendBroadcast(intent);
                            }
                            return;
                        } catch (JSONException e) {
                            getLogger().getErrorLogger().logValue(StringTable.lookup(9667), e);
                            return;
                        }
                    }
                    // Reached for an absent or empty body, after the flag has already been set.
                    getLogger().getDebugLogger().log(StringTable.lookup(9668));
                };
                // The request is only queued here; its result arrives through the callback.
                requestHelper.assertOnWorkerThread();
                requestHelper.checkInitialized();
                Preconditions.checkNotNull(buildUrl);
                Preconditions.checkNotNull(callback);
                requestHelper.getTaskRunner().enqueueFallback(new UrlRequestTask(requestHelper, appId2, buildUrl, null, null, callback));
            }
            // Returns false even after queuing, so a request that is already queued is never
            // retried.
            return false;
        }
        // Reached when feature one is off or the stored pair fails the checks above.
        getLogger().getDebugLogger().log(StringTable.lookup(9682));
        return false;
    }

    public final BroadcastHelper getBroadcastHelper() {
        requireReadyComponent(broadcastHelper);
        return broadcastHelper;
    }

    public final void setCollectionEnabled(boolean z) {
        getTaskRunner().assertOnWorkerThread();
        collectionEnabled = z;
    }

    // 0 means collection is enabled; any other value tells which setting disabled it.
    public final int getEnableState() {
        // Precedence, first match wins: test environment gives 1, optOutOverride true gives 2 and
        // inactive collection gives 8. Then come the stored measurement flag (true 0, false 3),
        // the settings bundle flag (false 4), bundleOverride (false 5) and optOutEnabled (false
        // 7). Example: a stored flag of true with bundleOverride false gives 0, because the stored
        // flag is checked first.
        getTaskRunner().assertOnWorkerThread();
        if (settings.isTestEnvironment()) {
            return 1;
        }
        Boolean bool = optOutOverride;
        if (bool != null && bool.booleanValue()) {
            return 2;
        }
        if (!isCollectionActive()) {
            return 8;
        }
        Boolean measurementFlag = getSettingsHelper().getMeasurementFlag();
        if (measurementFlag != null) {
            if (measurementFlag.booleanValue()) {
                return 0;
            }
            return 3;
        }
        Boolean bundleBoolean = settings.getBundleBoolean(StringTable.lookup(9683));
        if (bundleBoolean != null) {
            if (bundleBoolean.booleanValue()) {
                return 0;
            }
            return 4;
        }
        Boolean bool2 = bundleOverride;
        if (bool2 != null) {
            if (bool2.booleanValue()) {
                return 0;
            }
            return 5;
        } else if (optOutEnabled == null) {
            return 0;
        } else {
            if (optOutEnabled.booleanValue()) {
                return 0;
            }
            return 7;
        }
    }

    /**
     * eventTimings is final and assigned in the constructor, so this can throw only when called
     * during construction before that assignment.
     */
    public final EventTimings getEventTimings() {
        if (eventTimings != null) {
            return eventTimings;
        }
        throw new IllegalStateException(StringTable.lookup(9684));
    }

    public final FeatureFlags getSettings() {
        return settings;
    }
}
