/*
 * Routes analytics events, user properties, consent changes and queued uploads from callers on any
 * thread to the worker scheduler and then to service(), checking and normalising every input
 * first. Entry points such as logEventFromApp, setUserPropertyValue, setConditionalUserProperty,
 * updateConsent and setMeasurementEnabledAsync post task objects to scheduler() rather than doing
 * the work inline. Methods such as logEventInternal, setUserPropertyInternal,
 * setMeasurementEnabled and applyConsent instead assert that they run on the worker thread. The
 * synchronous getters block their caller in runAndWait until a posted query fills an
 * AtomicReference or the wait limit passes. consentSettings is replaced under lock and each
 * accepted update is numbered from nextSequence. The public string constants start as null and are
 * filled by StringTable.load; other strings are read with StringTable.get by index.
 */
package app.measurement;

import app.net.StringTable;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import app.proto.PurchaseFlags;
import app.proto.ExperimentFlags;
import app.proto.NotificationFlags;
import app.proto.DisplayFlags;
import app.proto.MessagingFlags;
import app.proto.WidgetFlags;

import androidx.collection.ArrayMap;
import app.common.Preconditions;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import app.upload.UploadClient;
import java.util.Arrays;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.PriorityQueue;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The constructor hands appMeasurement to BaseComponent and builds utils from it. Helpers such as
 * helper(), config(), appContext(), service() and scheduler() come from the base class.
 */
public final class AppProvider extends BaseComponent {
    // Filled in by StringTable.load in the static initializer, in declaration order.
    public static final String LOG_ADAPTER_INVOKE_FAILED = null;
    public static final String SECOND_RESET_PROPERTY = null;
    public static final String FIRST_PARAM_KEY = null;
    public static final String ADAPTER_METHOD_NAME = null;
    public static final String FIRST_RESET_ORIGIN = null;
    public static final String LOG_SESSION_RESET = null;
    public static final String EVENT_ERROR_PARAM = null;
    public static final String LOG_MISSING_CONSENT = null;
    public static final String TIMER_FLAG_KEY = null;
    public static final String ADAPTER_CLASS_NAME = null;
    public static final String LOG_INVALID_PUBLIC_NAME = null;
    public static final String SECOND_RESET_ORIGIN = null;
    public static final String FIRST_PARAM_PROPERTY = null;
    public static final String LOG_INVALID_EVENT_NAME = null;
    public static final String THIRD_RESET_PROPERTY = null;
    public static final String ALLOWED_PARAM_KEY = null;
    public static final String EVENT_NAME_KIND = null;
    public static final String LOG_ADAPTER_NOT_FOUND = null;
    public static final String ALLOWED_EXTRA_PARAM_KEY = null;
    public static final String SECOND_PARAM_KEY = null;
    public static final String TIMED_EVENT_NAME = null;
    public static final String ID_UPDATE_EVENT = null;
    public static final String LOG_NOT_IN_EVENT_LIST = null;
    public static final String TRACKED_ID_PARAM_KEY = null;
    public static final String FIRST_PARAM_ORIGIN = null;
    public static final String LOG_DUPLICATE_ID = null;
    public static final String FIRST_RESET_PROPERTY = null;
    public static final String LOG_DISABLED = null;
    public static final String SCREEN_PARAM_KEY = null;
    public static final String SECOND_PARAM_ORIGIN = null;
    public static final String NAME_ERROR_PARAM = null;
    public static final String THIRD_RESET_ORIGIN = null;
    public static final String ORIGIN_PARAM_KEY = null;
    public static final String EXTRA_EVENT_NAME = null;
    public static final String SILENT_ORIGIN = null;
    public static final String INTERNAL_ORIGIN = null;
    public static final String LOG_IGNORED_CONSENT = null;
    public static final String SECOND_PARAM_PROPERTY = null;
    public static final String LOG_PASSED_TO_INTERCEPTOR = null;
    public static final String LOG_SCHEDULING_TIMER = null;
    public static final String EXEMPT_EVENT_NAME = null;
    /**
     * When an event with this name is logged, FIRST_PARAM_KEY is copied from its params into a
     * user property. Behind a config flag, SECOND_PARAM_KEY is copied the same way.
     */
    public static final String TRIGGER_EVENT = null;

    /**
     * Removed in unregisterLifecycleCallbacks only when the application context is an Application
     * and this field is non-null. Nothing in this class assigns it.
     */
    public ActivityTracker lifecycleCallbacks;

    /**
     * When non-null, public events from a non-silent origin whose name lacks the reserved prefix
     * go to this sink in place of service() and the listeners.
     */
    public ConditionalEventSink eventInterceptor;

    /**
     * Set to true before the adapter lookup in logEventInternal, so the lookup happens at most
     * once per instance, even when the class is missing or invoking it throws.
     */
    public boolean dynamiteLoaded;

    /**
     * Created lazily. Always go through getUploadQueue(), because the field stays null until the
     * first call.
     */
    public PriorityQueue<ValueParcelable> uploadQueue;

    /**
     * Created on first use in retryUpload when the delayed-retry config is on. After that it is
     * reused and rescheduled with delay 0.
     */
    public DelayedTask batchUploader;

    /**
     * A copy-on-write set, so the listener loop in logEventInternal iterates a snapshot while
     * registerEventListener or unregisterEventListener run on other threads. Adding a listener
     * that is already present is rejected.
     */
    public final Set<UserEventSink> eventListeners = new CopyOnWriteArraySet<>();

    /**
     * Guards the read, merge and replace of consentSettings in updateConsent so that concurrent
     * updates cannot interleave.
     */
    public final Object lock = new Object();

    /**
     * Keeps at most one upload in flight. uploadNextQueued sets it before calling the client and
     * clears it itself only when the client returns no future. clearUploadInProgress also resets
     * it.
     */
    public boolean uploadInProgress = false;

    /**
     * While true, startAppSession runs onAppStartSetup, provided the app is enabled.
     * onAppStartSetup clears it after starting the session. resetAnalyticsData sets it to the
     * negation of the app's enabled state.
     */
    public boolean firstRun = true;

    /**
     * Receives the error callbacks that AnalyticsHelper.dispatchEvent raises when names, values or
     * default parameters fail validation.
     */
    public final EventListener callbackHandler = new BundleEventListener(this);

    /**
     * Cleared to null by updateConsent whenever an accepted consent update tightens the current
     * settings.
     */
    public final AtomicReference<String> appInstanceId = new AtomicReference<>();

    /**
     * Holds the merged consent. updateConsent reads and replaces it only while holding lock.
     */
    public ConsentSettings consentSettings = ConsentSettings.DEFAULT;

    /**
     * Sequence number of the last consent that applyConsent stored. It starts at -1, so the first
     * sequence from nextSequence (0) always passes the "sequence <= last" test.
     */
    public long lastConsentTimestamp = -1L;

    /**
     * Numbers accepted consent updates as 0, 1, 2 and so on. The number travels with the posted
     * task and is compared with lastConsentTimestamp in applyConsent.
     */
    public final AtomicLong nextSequence = new AtomicLong(0L);

    public final MeasurementUtils utils;

    static {
        // Fills the null string constants above. Every other member reads them, so this must
        // complete before any use, which a static initializer ensures.
        StringTable.load(AppProvider.class, 20412, 20453);
    }

    public AppProvider(AppMeasurement appMeasurement) {
        super(appMeasurement);
        utils = new MeasurementUtils(appMeasurement);
    }

    /**
     * A static accessor so that code outside this class can reach the lazily created uploader.
     */
    public static DelayedTask batchUploaderOf(AppProvider provider) {
        return provider.batchUploader;
    }

    /**
     * Must run on the worker thread after initialization. The update is dropped only when its
     * sequence is no newer than the last stored one and the stored consent's priority takes
     * precedence over it. Example: with lastConsentTimestamp 3, an update with sequence 2 whose
     * stored priority wins is logged and ignored. Otherwise the consent is written through
     * storeConsent. On success the sequence is recorded, service() is told, and if refresh is set
     * a state refresh is started. On failure only the priority is logged and lastConsentTimestamp
     * stays as it was.
     */
    public static void applyConsent(AppProvider provider, ConsentSettings consent, long sequence, boolean storeFlag, boolean refresh) {
        provider.checkOnWorkerThread();
        provider.checkInitialized();

        ConsentSettings storedConsent = provider.appContext().storedConsent();

        if (sequence <= provider.lastConsentTimestamp
            && ConsentSettings.hasPrecedence(storedConsent.priority(), consent.priority())) {

            provider.log().info().log(StringTable.get(6358), consent);
            return;
        }

        // lastConsentTimestamp advances only after storeConsent succeeds, so a failed store does
        // not block a later retry that carries the same sequence.
        if (provider.appContext().storeConsent(consent)) {
            provider.lastConsentTimestamp = sequence;
            provider.service().onConsentChanged(storeFlag);
            if (refresh) {
                provider.service().refreshState(new AtomicReference<>());
                return;
            }
        } else {
            Logger logger = provider.log().info();
            Integer priority = consent.priority();
            logger.log(StringTable.get(6359), priority);
        }
    }

    /**
     * Refreshes the ad id fallback when the two consents differ in either the PRIMARY or the
     * SECONDARY type, or when either of those types was revoked between previous and current.
     */
    public static void updateConsentState(AppProvider provider, ConsentSettings current, ConsentSettings previous) {
        ConsentSettings.ConsentType[] types = new ConsentSettings.ConsentType[2];
        ConsentSettings.ConsentType primary = types[0] = ConsentSettings.ConsentType.PRIMARY;
        ConsentSettings.ConsentType secondary = types[1] = ConsentSettings.ConsentType.SECONDARY;
        boolean changed = current.changedFrom(previous, types);
        boolean revoked = current.revokedFrom(previous, primary, secondary);

        if (changed || revoked) {
            provider.metadata().refreshAdIdFallback();
        }
    }

    /**
     * Ignores its boolean argument and always persists the value, by passing true to
     * setMeasurementEnabled.
     */
    public static void applyMeasurementEnabled(AppProvider provider, Boolean enabled, boolean ignored) {
        provider.setMeasurementEnabled(enabled, true);
    }

    /**
     * Lets the next uploadNextQueued call start another upload. The boolean argument is ignored.
     */
    public static void clearUploadInProgress(AppProvider provider, boolean ignored) {
        provider.uploadInProgress = false;
    }

    public static void startAppSessionOf(AppProvider provider) {
        provider.startAppSession();
    }

    @Override
    public final boolean isCollectionEnabled() {
        return false;
    }

    /* Queries */

    public final ArrayList<Bundle> getPropertyBundles(String origin, String name) {
        if (scheduler().isOnWorkerThread()) {
            log().error().log(StringTable.get(6360));
            return new ArrayList<>(0);
        }
        if (MainThreadChecker.isOnMainThread()) {
            log().error().log(StringTable.get(6361));
            return new ArrayList<>(0);
        }
        AtomicReference reference = new AtomicReference<>();
        TaskExecutor workerScheduler = scheduler();
        ConditionalPropertiesQueryTask query = new ConditionalPropertiesQueryTask(this, reference, null, origin, name);
        workerScheduler.runAndWait(reference, 5000L, StringTable.get(6362), query);
        List list = (List) reference.get();
        if (list == null) {
            log().error().log(StringTable.get(6363), null);
            return new ArrayList<>();
        }
        return AnalyticsHelper.eventsToBundles(list);
    }

    /**
     * Follows the same thread rules as getPropertyBundles, but returns Collections.emptyMap(),
     * which is immutable, on refusal or timeout. On success it builds an ArrayMap sized to the
     * result, keyed by property name, and skips records whose value is null. A duplicate name
     * keeps the last value seen.
     */
    public final Map<String, Object> getUserProperties(String origin, String name, boolean includeInternal) {
        Logger logger;
        String message;
        if (scheduler().isOnWorkerThread()) {
            logger = log().error();
            message = StringTable.get(6364);
            logger.log(message);
        } else if (!MainThreadChecker.isOnMainThread()) {
            AtomicReference reference = new AtomicReference<>();
            TaskExecutor workerScheduler = scheduler();
            EventDispatchRunnable query = new EventDispatchRunnable(this, reference, null, origin, name, includeInternal);
            workerScheduler.runAndWait(reference, 5000L, StringTable.get(6366), query);
            List list = (List) reference.get();
            if (list != null) {
                Map<String, Object> properties = new ArrayMap<>(list.size());
                for (UserPropertyParcel record : (List<UserPropertyParcel>) list) {
                    Object value = record.getValue();
                    if (value != null) {
                        properties.put(record.name, value);
                    }
                }
                return properties;
            }
            Logger timeoutLogger = log().error();
            Boolean include = includeInternal;
            timeoutLogger.log(StringTable.get(6367), include);
        } else {
            logger = log().error();
            message = StringTable.get(6365);
            logger.log(message);
        }
        return Collections.emptyMap();
    }

    /**
     * Must run on the worker thread. It resets the engagement clock, optionally refreshes the ad
     * id fallback, records resetTime, and clears the tracked id, session engagement, pending
     * values and default params. It asks service() to reset only when resetService is true. The
     * app's enabled state is read once near the start and reused, both for updateInitialState and
     * for firstRun at the end.
     */
    public final void resetAnalyticsData(long resetTime, boolean resetService) {
        checkOnWorkerThread();
        checkInitialized();

        log().debug().log(StringTable.get(6368));
        SessionManager processor = eventProcessor();
        processor.checkOnWorkerThread();
        processor.elapsedTracker.reset();

        if (ExperimentFlags.enabled() && config().isEnabled(ConfigRegistry.RESET_INVALIDATES_METADATA)) {
            metadata().refreshAdIdFallback();
        }

        boolean isEnabled = app.isEnabled();

        AppContext context = appContext();
        context.lastResetTime.set(resetTime);

        // The tracked id is cleared only when one is stored; an empty stored id is left as it is.
        if (!TextUtils.isEmpty(context.appContext().trackedId.get())) {
            context.trackedId.set(null);
        }

        if (PurchaseFlags.enabled() && context.config().isEnabled(ConfigRegistry.SESSION_TIMER)) {
            context.lastSessionTime.set(0L);
        }

        context.sessionEngagement.set(0L);

        // The initial state is rewritten only when the config's metadata flag is not set. It is
        // passed the negated enabled state read earlier.
        if (!context.config().isMetadataFlagSet()) {
            context.updateInitialState(!isEnabled);
        }

        context.pendingValue.set(null);
        context.pendingCount.set(0L);
        context.defaultParams.set(null);

        if (resetService) {
            service().resetData();
        }

        if (PurchaseFlags.enabled() && config().isEnabled(ConfigRegistry.SESSION_TIMER)) {
            eventProcessor().sessionTimer.cancel();
        }

        // If the app was disabled at reset, firstRun becomes true, so the next startAppSession
        // after enabling runs onAppStartSetup again. If it was enabled, the setup is not repeated.
        firstRun = !isEnabled;
    }

    /**
     * A null bundle replaces all defaults with an empty Bundle. Otherwise each entry is merged
     * into the stored defaults. A null value removes the key. A String, Long or Double is stored
     * only if it passes the length check against the package's max bundle size. A key with the
     * reserved prefix is rejected with a warning. Any other type is logged, and a bundle container
     * also raises error 26's sibling code 27 through callbackHandler.
     */
    public final void setDefaultEventParameters(Bundle bundle) {
        if (bundle == null) {
            appContext().defaultParams.set(new Bundle());
            return;
        }

        Bundle defaults = appContext().defaultParams.get();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value == null || (value instanceof String) || (value instanceof Long) || (value instanceof Double)) {
                if (AnalyticsHelper.hasReservedPrefix(key)) {
                    log().configWarning().log(StringTable.get(6370), key);
                } else if (value == null) {
                    defaults.remove(key);
                } else {
                    AnalyticsHelper validator = helper();
                    int limit = config().getMaxBundleSize(identity().getPackageName());
                    if (validator.validateValueLength(StringTable.get(6371), key, limit, value)) {
                        helper().putTypedValue(defaults, key, value);
                    }
                }
            } else {
                helper();
                if (AnalyticsHelper.isBundleContainer(value)) {
                    helper();
                    AnalyticsHelper.dispatchEvent(callbackHandler, 27, null, null, 0);
                }
                log().configWarning().log(StringTable.get(6369), key, value);
            }
        }

        helper();
        // After merging, the defaults are trimmed to the max batch size. If anything was trimmed,
        // code 26 is dispatched and a warning logged. The result is saved and then pushed to
        // service().
        if (AnalyticsHelper.trimBundle(defaults, config().getMaxBatchSize())) {
            helper();
            AnalyticsHelper.dispatchEvent(callbackHandler, 26, null, null, 0);
            log().configWarning().log(StringTable.get(6372));
        }
        appContext().defaultParams.set(defaults);
        service().updateDefaultParams(defaults);
    }

    /* Consent */

    public final void logConsentFromBundle(Bundle bundle, int source, long timestamp) {
        checkInitialized();
        String invalidValue = ConsentSettings.findInvalid(bundle);
        if (invalidValue != null) {
            log().configWarning().log(StringTable.get(6373), invalidValue);
            log().configWarning().log(StringTable.get(6374));
        }
        ConsentSettings consent = ConsentSettings.fromBundle(bundle, source);
        if (DisplayFlags.enabled() && config().isEnabled(ConfigRegistry.BUNDLE_CONSENT)) {
            if (consent.hasValues()) {
                updateConsent(consent, timestamp);
            }
            AdPersonalization property = AdPersonalization.fromBundle(bundle, source);
            if (property.isValid()) {
                setAdPersonalization(property);
            }
            Boolean flag = AdPersonalization.getBooleanValue(bundle);
            if (flag != null) {
                String flagValue = flag.toString();
                setUserProperty(StringTable.get(6375), StringTable.get(6376), flagValue, false);
            }
            return;
        }
        updateConsent(consent, timestamp);
    }

    /**
     * Works on a copy, so the caller's bundle is never changed. The key at 6377 is removed, with a
     * warning if it held a non-empty string. Each known key is then passed through getBundleValue
     * with its expected type. A missing name or origin, or a null value, throws from
     * Preconditions. The creation time is added, then the name, value, trigger timeout and ttl are
     * validated in that order. Only a bundle passing every check is posted as a
     * ConditionalEventTask.
     */
    public final void setConditionalUserProperty(Bundle properties, long creationTime) {
        Preconditions.checkNotNull(properties);
        Bundle copy = new Bundle(properties);
        String removedKey = StringTable.get(6377);
        if (!TextUtils.isEmpty(copy.getString(removedKey))) {
            log().warning().log(StringTable.get(6378));
        }
        copy.remove(removedKey);
        Preconditions.checkNotNull(copy);
        BundleUtils.getBundleValue(copy, removedKey, String.class, null);
        String originKey = StringTable.get(6379);
        BundleUtils.getBundleValue(copy, originKey, String.class, null);
        String nameKey = StringTable.get(6380);
        BundleUtils.getBundleValue(copy, nameKey, String.class, null);
        String valueKey = StringTable.get(6381);
        BundleUtils.getBundleValue(copy, valueKey, Object.class, null);
        String triggerKey = StringTable.get(6382);
        BundleUtils.getBundleValue(copy, triggerKey, String.class, null);
        Long defaultTriggerTimeout = 0L;
        String triggerTimeoutKey = StringTable.get(6383);
        BundleUtils.getBundleValue(copy, triggerTimeoutKey, Long.class, defaultTriggerTimeout);
        BundleUtils.getBundleValue(copy, StringTable.get(6384), String.class, null);
        BundleUtils.getBundleValue(copy, StringTable.get(6385), Bundle.class, null);
        BundleUtils.getBundleValue(copy, StringTable.get(6386), String.class, null);
        BundleUtils.getBundleValue(copy, StringTable.get(6387), Bundle.class, null);
        Long defaultTtl = 0L;
        String ttlKey = StringTable.get(6388);
        BundleUtils.getBundleValue(copy, ttlKey, Long.class, defaultTtl);
        BundleUtils.getBundleValue(copy, StringTable.get(6389), String.class, null);
        BundleUtils.getBundleValue(copy, StringTable.get(6390), Bundle.class, null);
        Preconditions.checkNotEmpty(copy.getString(nameKey));
        Preconditions.checkNotEmpty(copy.getString(originKey));
        Preconditions.checkNotNull(copy.get(valueKey));
        copy.putLong(StringTable.get(6391), creationTime);
        String name = copy.getString(nameKey);
        Object value = copy.get(valueKey);
        // Each failed check logs the sanitized name and returns, so nothing is posted. The value
        // check runs before sanitizeParamValue, and a null sanitized value is treated as a third
        // failure.
        if (helper().validateConditionalPropertyName(name) != 0) {
            Logger logger = log().error();
            String formattedName = formatter().sanitizeValue(name);
            logger.log(StringTable.get(6392), formattedName);
            return;
        }
        if (helper().validateUserPropertyValue(name, value) != 0) {
            Logger logger = log().error();
            String formattedName = formatter().sanitizeValue(name);
            logger.log(StringTable.get(6393), formattedName, value);
            return;
        }
        Object normalized = helper().sanitizeParamValue(name, value);
        if (normalized == null) {
            Logger logger = log().error();
            String formattedName = formatter().sanitizeValue(name);
            logger.log(StringTable.get(6394), formattedName, value);
            return;
        }
        BundleUtils.putBundleValue(copy, normalized);
        long triggerTimeout = copy.getLong(triggerTimeoutKey);
        // The trigger timeout is checked only when a trigger name is present. It must lie in
        // 1..15552000000 inclusive. Example: a trigger name with timeout 0 is rejected; with no
        // trigger name, the same 0 is accepted.
        if (!TextUtils.isEmpty(copy.getString(triggerKey)) && (triggerTimeout > 15552000000L || triggerTimeout < 1L)) {
            Logger logger = log().error();
            String formattedName = formatter().sanitizeValue(name);
            Long timeout = triggerTimeout;
            logger.log(StringTable.get(6395), formattedName, timeout);
            return;
        }
        long ttl = copy.getLong(ttlKey);
        // The ttl must lie in 1..15552000000 inclusive, checked whether or not a trigger is set. A
        // missing ttl reads as 0 and is rejected.
        if (ttl <= 15552000000L && ttl >= 1L) {
            scheduler().post(new ConditionalEventTask(this, copy));
            return;
        }
        Logger logger = log().error();
        String formattedName = formatter().sanitizeValue(name);
        Long boxedTtl = ttl;
        logger.log(StringTable.get(6396), formattedName, boxedTtl);
    }

    /**
     * Applied asynchronously on the worker thread through an AdPersonalizationTask.
     */
    public final void setAdPersonalization(AdPersonalization adPersonalization) {
        scheduler().post(new AdPersonalizationTask(this, adPersonalization));
    }

    /**
     * Collection is wanted when both consent types are granted, or when service() reports an
     * override. Nothing happens unless this differs from app.isCollectionActive(). Measurement is
     * then switched to match, without persisting, except when collection turns on while a stored
     * measurementEnabled is explicitly false. Example: consent grants both types, stored value
     * false, so collection turns on but measurement stays off.
     */
    public final void updateDataCollectionState(ConsentSettings consent) {
        checkOnWorkerThread();
        boolean z = (consent.isPrimaryGranted() && consent.isSecondaryGranted()) || service().isConsentOverride();

        if (z != app.isCollectionActive()) {
            app.setCollectionEnabled(z);
            Boolean bool = appContext().measurementEnabled();
            if (!z || bool == null || bool) {
                setMeasurementEnabled(Boolean.valueOf(z), false);
            }
        }
    }

    /**
     * Only priority -10 may carry neither consent value; any other priority with both values null
     * is logged and dropped. Under lock, the update is accepted only if its priority takes
     * precedence over the current one. It is then merged into consentSettings. Whether it tightens
     * the settings and whether it newly grants PRIMARY are both computed against the settings
     * before the merge.
     */
    public final void updateConsent(ConsentSettings consent, long timestamp) {
        ConsentSettings applied = consent;

        checkInitialized();
        int newPolicyVersion = consent.priority();

        if (newPolicyVersion != -10 && consent.firstValue() == null && consent.secondValue() == null) {
            log().configWarning().log(LOG_MISSING_CONSENT);
            return;
        }
        ConsentSettings previous;
        boolean accepted;
        boolean updatableConsentInfo = false;
        boolean newlyGranted = false;

        synchronized (lock) {
            previous = consentSettings;
            accepted = ConsentSettings.hasPrecedence(newPolicyVersion, previous.priority());
            if (accepted) {
                updatableConsentInfo = consent.tightens(consentSettings);

                if (consent.isPrimaryGranted() && !consentSettings.isPrimaryGranted()) {
                    newlyGranted = true;
                }
                applied = consent.mergeWith(consentSettings);
                consentSettings = applied;
            }
        }

        if (!accepted) {
            log().info().log(LOG_IGNORED_CONSENT, applied);
            return;
        }

        // The sequence number is taken after the lock is released and only for accepted updates,
        // so rejected updates use up no numbers.
        final long index = nextSequence.getAndIncrement();

        // A tightening update clears the app instance id at once, then jumps the queue as a
        // ConsentUpdateTask.
        if (updatableConsentInfo) {
            setAppInstanceId(null);
            scheduler().postAtFront(new ConsentUpdateTask(this, applied, timestamp, index, newlyGranted, previous));
            return;
        }

        DelayedEventTask task = new DelayedEventTask(this, applied, index, newlyGranted, previous);
        // Other accepted updates become a DelayedEventTask. It goes to the front of the queue for
        // priorities 30 and -10 and to the back for every other priority.
        if (newPolicyVersion != 30 && newPolicyVersion != -10) {
            scheduler().post(task);
            return;
        }
        scheduler().postAtFront(task);
    }

    /* Event Listeners */

    public final void registerEventListener(UserEventSink event) {
        checkInitialized();
        Preconditions.checkNotNull(event);
        if (!eventListeners.add(event)) {
            log().warning().log(StringTable.get(6397));
        }
    }

    /**
     * Runs on the worker thread. A different non-null interceptor can be installed only while none
     * is set; otherwise checkState throws. Passing null always clears it, and reinstalling the
     * current one is allowed. Example: with A installed, setting B throws, but setting null and
     * then B succeeds.
     */
    public final void setEventInterceptor(ConditionalEventSink interceptor) {
        checkOnWorkerThread();
        checkInitialized();
        if (interceptor != null && interceptor != eventInterceptor) {
            Preconditions.checkState(eventInterceptor == null, StringTable.get(6398));
        }
        eventInterceptor = interceptor;
    }

    /* Measurement Toggle */

    public final void setMeasurementEnabledAsync(Boolean bool) {
        checkInitialized();

        scheduler().post(new SetFlagTask(this, bool));
    }

    /**
     * The in-memory setting is always written. The persisted copy is written only when persist is
     * true. A session is started when collection is active, or when measurement is explicitly
     * turned off; a null value with collection inactive starts nothing.
     */
    public final void setMeasurementEnabled(Boolean enabled, boolean persist) {
        checkOnWorkerThread();
        checkInitialized();
        log().debug().log(StringTable.get(6399), enabled);

        appContext().setMeasurementEnabled(enabled);

        if (persist) {
            appContext().setPersistedMeasurementEnabled(enabled);
        }

        if (app.isCollectionActive() || enabled != null && !enabled) {
            startAppSession();
        }
    }

    /* App Instance ID */

    public final void setAppInstanceId(String str) {
        appInstanceId.set(str);
    }

    /* Event Logging */

    public final void logEvent(String origin, String name, long timestamp, Bundle bundle) {
        checkOnWorkerThread();
        logEventInternal(origin, name, timestamp, bundle, true, eventInterceptor == null || AnalyticsHelper.hasReservedPrefix(name), true, null);
    }

    /**
     * Must run on the worker thread with a non-empty origin and non-null params. An event can be
     * dropped at several points: app disabled, name not in the cohort list, invalid untrusted
     * public name, upload not allowed, invalid event name, or a duplicate tracked-id update. It
     * can also be diverted to the interceptor. Otherwise it is enriched with defaults, screen,
     * engagement and tracked-id data and sent to service(). Every listener is then notified unless
     * the origin is SILENT_ORIGIN.
     */
    public final void logEventInternal(String origin, String name, long timestamp, Bundle params, boolean publicEvent, boolean copyParams, boolean trusted, String targetId) {
        String adapterClassName = ADAPTER_CLASS_NAME;
        Preconditions.checkNotEmpty(origin);
        Preconditions.checkNotNull(params);
        checkOnWorkerThread();
        checkInitialized();

        if (!app.isEnabled()) {
            log().debug().log(LOG_DISABLED);
            return;
        }

        // A null cohort list means no filter. A non-null list acts as an allow list of event
        // names.
        List<String> allowedEvents = metadata().getCohortList();
        if (allowedEvents != null && !allowedEvents.contains(name)) {
            log().debug().log(LOG_NOT_IN_EVENT_LIST, name, origin);
            return;
        }

        // The adapter class is looked up once, on the first event.
        if (!dynamiteLoaded) {
            this.dynamiteLoaded = true;
            try {
                // In developer mode the class is resolved with Class.forName's default loader;
                // otherwise the context's class loader is used and the class is initialized.
                Class<?> cls = !app.isDeveloperMode()
                        ? Class.forName(adapterClassName, true, context().getClassLoader())
                        : Class.forName(adapterClassName);
                try {
                    // The adapter method is invoked statically with the Context. Any failure is
                    // logged and the event continues.
                    cls.getDeclaredMethod(ADAPTER_METHOD_NAME, Context.class).invoke(null, context());
                } catch (Exception e) {
                    log().warning().log(LOG_ADAPTER_INVOKE_FAILED, e);
                }
            } catch (ClassNotFoundException notFound) {
                log().info().log(LOG_ADAPTER_NOT_FOUND);
            }
        }

        if (TRIGGER_EVENT.equals(name)) {
            String firstKey = FIRST_PARAM_KEY;
            if (params.containsKey(firstKey)) {
                String string = params.getString(firstKey);
                long now = clock().now();
                setUserPropertyInternal(FIRST_PARAM_ORIGIN, FIRST_PARAM_PROPERTY, string, now);
            }
            if (NotificationFlags.enabled() && config().isEnabled(ConfigRegistry.SECOND_TRIGGER_PARAM)) {
                String secondKey = SECOND_PARAM_KEY;
                if (params.containsKey(secondKey)) {
                    String string = params.getString(secondKey);
                    long now = clock().now();
                    setUserPropertyInternal(SECOND_PARAM_ORIGIN, SECOND_PARAM_PROPERTY, string, now);
                }
            }
        }
        // Default parameters are added only to public events that AnalyticsHelper does not
        // exclude.
        if (publicEvent && AnalyticsHelper.isNotExcluded(name)) {
            helper().copyMissingParams(params, appContext().defaultParams.get());
        }
        // Untrusted names other than EXEMPT_EVENT_NAME are checked. The code is 2 when the format
        // check fails, 13 when the alphabet check fails, and 0 only if the length limit of 40 also
        // passes. Example: a name passing format and alphabet but failing the length check keeps
        // code 2.
        if (!trusted && !EXEMPT_EVENT_NAME.equals(name)) {
            AnalyticsHelper nameHelper = helper();
            String kind = EVENT_NAME_KIND;
            boolean hasName = nameHelper.validateIdentifierFormat(kind, name);
            int errorCode = 2;
            if (hasName) {
                if (!nameHelper.validateAgainst(kind, NameCodec.primaryAlphabet, NameCodec.singleToken, name)) {
                    errorCode = 13;
                } else if (nameHelper.validateParamLength(kind, 40, name)) {
                    errorCode = 0;
                }
            }
            if (errorCode != 0) {
                Logger logger = log().invalidInput();
                String formattedName = formatter().sanitizeEventName(name);
                logger.log(LOG_INVALID_PUBLIC_NAME, formattedName);
                helper();
                String truncated = AnalyticsHelper.truncate(name, 40, true);
                int length = name != null ? name.length() : 0;
                helper();
                // The callback gets the name cut to 40 characters plus the original length, or 0
                // for null, and the event is dropped.
                AnalyticsHelper.dispatchEvent(callbackHandler, errorCode, NAME_ERROR_PARAM, truncated, length);
                return;
            }
        }
        ScreenInfo screen = screens().getCurrentScreen(false);
        String screenKey = SCREEN_PARAM_KEY;
        // A current screen is flagged for engagement only when the caller did not supply the
        // screen key.
        if (screen != null && !params.containsKey(screenKey)) {
            screen.needsEngagement = true;
        }

        // The last argument is true only for public, untrusted events.
        AnalyticsHelper.putAttributionParams(screen, params, publicEvent && !trusted);
        boolean silent = SILENT_ORIGIN.equals(origin);
        boolean reserved = AnalyticsHelper.hasReservedPrefix(name);
        // Diverted events return here, so they never reach service(), the listeners, the session
        // checks or the engagement recording.
        if (publicEvent && eventInterceptor != null && !reserved && !silent) {
            Logger logger = log().debug();
            String formattedName = formatter().sanitizeEventName(name);
            String formattedParams = formatter().bundleToString(params);
            logger.log(LOG_PASSED_TO_INTERCEPTOR, formattedName, formattedParams);
            Preconditions.checkNotNull(eventInterceptor);
            eventInterceptor.logEvent(origin, name, params, timestamp);
            return;
        }
        // When uploads are not allowed, the event is dropped without a log.
        if (!app.isUploadAllowed()) {
            return;
        }
        int nameError = helper().validateEventName(name);
        if (nameError != 0) {
            Logger logger = log().invalidInput();
            String formattedName = formatter().sanitizeEventName(name);
            logger.log(LOG_INVALID_EVENT_NAME, formattedName);
            helper();
            String truncated = AnalyticsHelper.truncate(name, 40, true);
            int length = name != null ? name.length() : 0;
            helper();
            // Unlike the earlier name check, this error callback also carries targetId.
            AnalyticsHelper.dispatchEventWithParams(callbackHandler, targetId, nameError, EVENT_ERROR_PARAM, truncated, length);
            return;
        }
        // The origin, screen and the two other listed keys are passed to validateParamsBundle as
        // allowed keys.
        String[] allowedKeys = new String[4];
        String originKey = allowedKeys[0] = ORIGIN_PARAM_KEY;
        allowedKeys[1] = ALLOWED_PARAM_KEY;
        allowedKeys[2] = screenKey;
        allowedKeys[3] = ALLOWED_EXTRA_PARAM_KEY;
        List<String> allowedParams = Arrays.asList(allowedKeys);
        Bundle eventParams = helper().validateParamsBundle(targetId, name, params, allowedParams, trusted);
        Preconditions.checkNotNull(eventParams);
        ScreenInfo currentScreen = screens().getCurrentScreen(false);
        String timedEvent = TIMED_EVENT_NAME;
        // For the timed event the engagement delta since the last call is added to the params.
        // Example: lastTime 1000 and elapsed 4000 add 3000 and set lastTime to 4000. A delta of 0
        // or less adds nothing, but lastTime is still updated.
        if (currentScreen != null && timedEvent.equals(name)) {
            EngagementClock tracker = eventProcessor().elapsedTracker;
            long elapsed = tracker.owner.clock().elapsed();
            long delta = elapsed - tracker.lastTime;
            tracker.lastTime = elapsed;
            if (delta > 0L) {
                helper().accumulateCounter(eventParams, delta);
            }
        }
        if (WidgetFlags.enabled() && config().isEnabled(ConfigRegistry.TRACKED_ID)) {
            boolean internal = INTERNAL_ORIGIN.equals(origin);
            String idKey = TRACKED_ID_PARAM_KEY;
            // An ID_UPDATE_EVENT from any origin other than INTERNAL_ORIGIN trims the id and
            // treats a blank id as null. If it equals the stored id, the event is dropped.
            // Example: stored "abc" and param " abc " match after trimming, so nothing is sent. A
            // different id is stored and the event continues.
            if (!internal && ID_UPDATE_EVENT.equals(name)) {
                ConfigComponent component = helper();
                String trackedId = eventParams.getString(idKey);
                if (trackedId == null || trackedId.trim().isEmpty()) {
                    trackedId = null;
                } else if (trackedId != null) {
                    trackedId = trackedId.trim();
                }
                boolean changed;
                if (Objects.equals(trackedId, component.appContext().trackedId.get())) {
                    component.log().debug().log(LOG_DUPLICATE_ID);
                    changed = false;
                } else {
                    component.appContext().trackedId.set(trackedId);
                    changed = true;
                }
                if (!changed) {
                    return;
                }
            } else if (timedEvent.equals(name)) {
                // Timed events carry the stored tracked id when it is non-empty.
                String storedId = helper().appContext().trackedId.get();
                if (!TextUtils.isEmpty(storedId)) {
                    eventParams.putString(idKey, storedId);
                }
            }
        }
        List<Bundle> bundles = new ArrayList<>();
        bundles.add(eventParams);
        // The session-reset decision comes from the event processor when that config is enabled,
        // and from the stored session flag otherwise.
        boolean resetSession = config().isEnabled(ConfigRegistry.PROCESSOR_SESSION_CHECK) ? eventProcessor().shouldResetSession() : appContext().sessionFlag.get();
        // A reset needs a positive last session time, expiry at this event's timestamp, and
        // resetSession. It clears three properties by setting them to null and zeroes session
        // engagement before the event is sent.
        if (appContext().lastSessionTime.get() > 0L && appContext().isSessionExpired(timestamp) && resetSession) {
            log().verbose().log(LOG_SESSION_RESET);
            long firstNow = clock().now();
            setUserPropertyInternal(FIRST_RESET_ORIGIN, FIRST_RESET_PROPERTY, null, firstNow);
            long secondNow = clock().now();
            setUserPropertyInternal(SECOND_RESET_ORIGIN, SECOND_RESET_PROPERTY, null, secondNow);
            long thirdNow = clock().now();
            setUserPropertyInternal(THIRD_RESET_ORIGIN, THIRD_RESET_PROPERTY, null, thirdNow);
            appContext().sessionEngagement.set(0L);
        }
        // A timer key of exactly 1 schedules the session timer at the event's timestamp.
        if (eventParams.getLong(TIMER_FLAG_KEY, 0L) == 1L) {
            log().verbose().log(LOG_SCHEDULING_TIMER);
            processor().sessionTimer.schedule(timestamp, true);
        }
        // The keys are copied and sorted so values can be replaced with Bundle arrays while
        // looping, in a fixed order. Null keys are skipped.
        ArrayList<String> keys = new ArrayList<>(eventParams.keySet());
        Collections.sort(keys);
        int size = keys.size();
        int keyIndex = 0;
        while (keyIndex < size) {
            String key = keys.get(keyIndex);
            keyIndex++;
            if (key != null) {
                helper();
                Bundle[] nested = AnalyticsHelper.toBundleArray(eventParams.get(key));
                if (nested != null) {
                    eventParams.putParcelableArray(key, nested);
                }
            }
        }
        for (int i = 0; i < bundles.size(); i++) {
            Bundle bundle = bundles.get(i);
            // The first bundle keeps the caller's name; any later bundle in the list is sent as
            // EXTRA_EVENT_NAME.
            String eventName = i != 0 ? EXTRA_EVENT_NAME : name;
            bundle.putString(originKey, origin);
            if (copyParams) {
                // When copyParams is set, the bundle is replaced by sanitizeBundleValues' result
                // before it is sent, and listeners see the sanitized copy.
                bundle = helper().sanitizeBundleValues(bundle);
            }
            EventParcel event = new EventParcel(eventName, new BundleWrapper(bundle), origin, timestamp);
            service().sendEvent(event, targetId);
            if (!silent) {
                for (UserEventSink listener : eventListeners) {
                    // Each listener gets its own new Bundle, so one listener's changes to the
                    // top-level keys do not reach the others. Listeners receive the caller's name
                    // even for later bundles.
                    listener.logEvent(origin, name, new Bundle(bundle), timestamp);
                }
            }
        }
        // The screen is looked up again after sending, and engagement is recorded only for the
        // timed event.
        if (screens().getCurrentScreen(false) != null && timedEvent.equals(name)) {
            eventProcessor().recordEngagement(true, true, clock().elapsed());
        }
    }

    /* User Properties */

    public final void postUserProperty(String origin, String name, long timestamp, Object value) {
        scheduler().post(new UserPropertyTask(this, origin, name, value, timestamp));
    }

    /**
     * The clock is read before the appId check, which throws for an empty appId. The event name
     * and nested bundle are added only when eventName is non-null, and the bundle is handled on
     * the worker thread by a BundleEventTask.
     */
    public final void dispatchInternalEvent(String appId, String eventName, Bundle bundle) {
        long now = clock().now();
        Preconditions.checkNotEmpty(appId);
        Bundle bundle2 = new Bundle();
        bundle2.putString(StringTable.get(6400), appId);
        bundle2.putLong(StringTable.get(6401), now);

        if (eventName != null) {
            bundle2.putString(StringTable.get(6402), eventName);
            bundle2.putBundle(StringTable.get(6403), bundle);
        }

        scheduler().post(new BundleEventTask(this, bundle2));
    }

    /**
     * Requires the client thread. Posts with the current time as a non-public, trusted event whose
     * params are copied.
     */
    public final void logEventWithOrigin(String origin, String name, Bundle bundle, String targetId) {
        checkClientThread();
        postEvent(origin, name, clock().now(), bundle, false, true, true, targetId);
    }

    /**
     * A null origin gets the table default and a null bundle becomes an empty one. The screen
     * event name is compared first by identity and then with equals. Such events update the screen
     * state instead of being logged. Params are copied when the event is not public, when there is
     * no interceptor, or when the name has the reserved prefix.
     */
    public final void logEventFromApp(String origin, String name, Bundle bundle, boolean trusted, boolean publicEvent, long timestamp) {
        String resolvedOrigin = origin == null ? StringTable.get(6404) : origin;
        Bundle eventParams;
        if (bundle == null) {
            eventParams = new Bundle();
        } else {
            eventParams = bundle;
        }
        String screenEventName = StringTable.get(6405);
        if (name == screenEventName || (name != null && name.equals(screenEventName))) {
            screens().setScreenFromEvent(eventParams, timestamp);
            return;
        }
        postEvent(resolvedOrigin, name, timestamp, eventParams, publicEvent, !publicEvent || eventInterceptor == null || AnalyticsHelper.hasReservedPrefix(name), trusted, null);
    }

    /**
     * Must run on the worker thread with a non-empty origin and name. The name at 6406 is
     * rewritten to the name at 6407. A non-empty string value becomes 1L when its English
     * lower-case form equals the match string, and 0L otherwise. A null value is stored as null.
     * An empty string or any non-string value keeps the original name and value.
     */
    public final void setUserPropertyInternal(String origin, String name, Object value, long timestamp) {
        Preconditions.checkNotEmpty(origin);
        Preconditions.checkNotEmpty(name);
        checkOnWorkerThread();
        checkInitialized();

        boolean special = StringTable.get(6406).equals(name);
        String propertyName = StringTable.get(6407);
        Object propertyValue;
        if (special) {
            String text;
            if (value instanceof String && !TextUtils.isEmpty(text = (String) value)) {
                String lowerCase = text.toLowerCase(Locale.ENGLISH);
                String matchValue = StringTable.get(6408);
                Long flag = matchValue.equals(lowerCase) ? 1L : 0L;
                // propertyState is updated before the enabled and upload checks below, so it
                // changes even when the property itself is then dropped.
                appContext().propertyState.set(flag.longValue() == 1L ? StringTable.get(6409) : matchValue);
                propertyValue = flag;
            } else if (value != null) {
                propertyName = name;
                propertyValue = value;
            } else {
                appContext().propertyState.set(StringTable.get(6410));
                propertyValue = value;
            }
        } else {
            propertyName = name;
            propertyValue = value;
        }

        // A disabled app, or one that does not allow uploads, drops the property here after the
        // mapping above.
        if (!app.isEnabled()) {
            log().verbose().log(StringTable.get(6411));
            return;
        }
        if (!app.isUploadAllowed()) {
            return;
        }
        UserPropertyParcel record = new UserPropertyParcel(propertyName, timestamp, propertyValue, origin);
        service().sendUserProperty(record);
    }

    /**
     * Uses the current clock time as the property timestamp.
     */
    public final void setUserProperty(String origin, String name, Object value, boolean trusted) {
        setUserPropertyValue(origin, name, value, trusted, clock().now());
    }

    /**
     * A null origin gets the table default. Trusted names use the conditional-name check.
     * Untrusted names start at code 6, become 15 if the block check fails, and 0 only if the
     * length limit of 24 also passes. A failure dispatches the code with the name cut to 24
     * characters and the name's length, then returns.
     */
    public final void setUserPropertyValue(String origin, String name, Object value, boolean trusted, long timestamp) {
        String resolvedOrigin = (origin == null) ? StringTable.get(6412) : origin;

        int errorCode = 6;

        if (trusted) {
            errorCode = helper().validateConditionalPropertyName(name);
        } else {
            AnalyticsHelper nameHelper = helper();
            String kind = StringTable.get(6413);
            if (nameHelper.validateIdentifierFormat(kind, name)) {
                if (!nameHelper.validateAgainstBlocks(kind, ValueTable.NAMES, name)) {
                    errorCode = 15;
                } else if (nameHelper.validateParamLength(kind, 24, name)) {
                    errorCode = 0;
                }
            }
        }

        String errorParam = StringTable.get(6414);
        if (errorCode != 0) {
            helper();
            String truncated = AnalyticsHelper.truncate(name, 24, true);
            int length = name != null ? name.length() : 0;
            helper();
            AnalyticsHelper.dispatchEvent(callbackHandler, errorCode, errorParam, truncated, length);
            return;
        }

        // For a non-null value a failing value check reports the value's length, but only for
        // strings and CharSequences; other types report 0. A null sanitized value is dropped
        // silently.
        if (value != null) {
            int valueError = helper().validateUserPropertyValue(name, value);
            if (valueError != 0) {
                helper();
                String truncated = AnalyticsHelper.truncate(name, 24, true);
                int length = value instanceof String || value instanceof CharSequence ? String.valueOf(value).length() : 0;
                helper();
                AnalyticsHelper.dispatchEvent(callbackHandler, valueError, errorParam, truncated, length);
                return;
            }

            Object normalized = helper().sanitizeParamValue(name, value);
            if (normalized != null) {
                postUserProperty(resolvedOrigin, name, timestamp, normalized);
            }
            return;
        }
        // A null value skips the value checks and is posted as null.
        postUserProperty(resolvedOrigin, name, timestamp, null);
    }

    /* Synchronous Queries */

    public final Boolean getMeasurementEnabledSync() {
        AtomicReference reference = new AtomicReference<>();
        TaskExecutor workerScheduler = scheduler();
        ResultReceiver query = new ResultReceiver(this, reference);
        return (Boolean) workerScheduler.runAndWait(reference, 15000L, StringTable.get(6415), query);
    }

    /**
     * Follows the same blocking pattern as getMeasurementEnabledSync, using a ResultWaiter and
     * cast to Double.
     */
    public final Double getDoubleSync() {
        AtomicReference reference = new AtomicReference<>();
        TaskExecutor workerScheduler = scheduler();
        ResultWaiter query = new ResultWaiter(this, reference);
        return (Double) workerScheduler.runAndWait(reference, 15000L, StringTable.get(6416), query);
    }

    /**
     * Follows the same blocking pattern, using an IntFlagQuery and cast to Integer.
     */
    public final Integer getIntegerSync() {
        AtomicReference reference = new AtomicReference<>();
        TaskExecutor workerScheduler = scheduler();
        IntFlagQuery query = new IntFlagQuery(this, reference);
        return (Integer) workerScheduler.runAndWait(reference, 15000L, StringTable.get(6417), query);
    }

    /**
     * Follows the same blocking pattern, using a NotifyRunnable and cast to Long.
     */
    public final Long getLongSync() {
        AtomicReference reference = new AtomicReference<>();
        TaskExecutor workerScheduler = scheduler();
        NotifyRunnable query = new NotifyRunnable(this, reference);
        return (Long) workerScheduler.runAndWait(reference, 15000L, StringTable.get(6418), query);
    }

    /**
     * Returns null after updateConsent has cleared it, until some later setAppInstanceId call.
     */
    public final String getAppInstanceId() {
        return appInstanceId.get();
    }

    /**
     * Returns the screen class of the screen peekCurrentScreen reports, or null when there is
     * none.
     */
    public final String getSecondaryName() {
        ScreenInfo screen = screens().peekCurrentScreen();
        if (screen != null) {
            return screen.screenClass;
        }
        return null;
    }

    /**
     * Returns the screen name of the screen peekCurrentScreen reports, or null when there is none.
     */
    public final String getPrimaryName() {
        ScreenInfo screen = screens().peekCurrentScreen();
        if (screen != null) {
            return screen.screenName;
        }
        return null;
    }

    /**
     * An override from app wins. Otherwise a string resource is read through ResourceLookup, using
     * app.getAppInstanceId() as the resource package. An IllegalStateException is logged and
     * yields null.
     */
    public final String getAppIdentifier() {
        if (app.getAppIdOverride() != null) {
            return app.getAppIdOverride();
        }
        try {
            Context context = context();
            String resourcePackage = app.getAppInstanceId();
            String resourceName = StringTable.get(6419);
            return new ResourceLookup(context, resourcePackage).getStringResource(resourceName);
        } catch (IllegalStateException e) {
            log().error().log(StringTable.get(6420), e);
            return null;
        }
    }

    /**
     * Follows the same blocking pattern, using a StringFlagQuery and cast to String.
     */
    public final String getStringSync() {
        AtomicReference reference = new AtomicReference<>();
        TaskExecutor workerScheduler = scheduler();
        StringFlagQuery query = new StringFlagQuery(this, reference);
        return (String) workerScheduler.runAndWait(reference, 15000L, StringTable.get(6421), query);
    }

    /* Lifecycle */

    public final void onAppStartSetup() {
        checkOnWorkerThread();
        checkInitialized();

        if (!app.isUploadAllowed()) {
            return;
        }

        if (config().isEnabled(ConfigRegistry.STARTUP_RETRY)) {
            Boolean startupFlag = config().getBundleBoolean(StringTable.get(6422));
            if (startupFlag != null && startupFlag) {
                log().debug().log(StringTable.get(6423));
                scheduler().post(this::retryUpload);
            }
        }

        service().startSession();
        firstRun = false;

        String storedVersion = appContext().storedOsVersion();
        // With a stored OS version, device info is refreshed. An event carrying the old version is
        // logged only when it differs from Build.VERSION.RELEASE. An empty stored version skips
        // both.
        if (!TextUtils.isEmpty(storedVersion)) {
            device().refresh();
            if (!storedVersion.equals(Build.VERSION.RELEASE)) {
                Bundle bundle = new Bundle();
                bundle.putString(StringTable.get(6424), storedVersion);
                logEventNow(StringTable.get(6425), StringTable.get(6426), bundle);
            }
        }
    }

    /**
     * Does nothing unless the application context is an Application and callbacks were registered.
     */
    public final void unregisterLifecycleCallbacks() {
        if (!(context().getApplicationContext() instanceof Application) || lifecycleCallbacks == null) {
            return;
        }
        ((Application) context().getApplicationContext()).unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /* Batch Uploads */

    public final void loadQueuedUploads() {
        if (!MessagingFlags.enabled() || !config().isEnabled(ConfigRegistry.QUEUED_UPLOADS)) {
            return;
        }

        if (scheduler().isOnWorkerThread()) {
            log().error().log(StringTable.get(6427));
            return;
        }
        if (MainThreadChecker.isOnMainThread()) {
            log().error().log(StringTable.get(6428));
            return;
        }

        checkInitialized();

        log().verbose().log(StringTable.get(6429));
        AtomicReference reference = new AtomicReference<>();
        TaskExecutor workerScheduler = scheduler();
        QueuedUploadsQuery query = new QueuedUploadsQuery(this, reference);
        workerScheduler.runAndWait(reference, 5000L, StringTable.get(6430), query);

        List dequeuedElements = (List) reference.get();
        if (dequeuedElements == null) {
            log().error().log(StringTable.get(6431));
            return;
        }

        scheduler().post(() -> {
            checkOnWorkerThread();
            // Queueing happens only on API level 30 or higher; on older levels the dequeued list
            // is discarded.
            if (Build.VERSION.SDK_INT >= 30) {
                SparseArray<Long> sparseArray = appContext().failedUploads();
                for (ValueParcelable element : (List<ValueParcelable>) dequeuedElements) {
                    int key = element.count;
                    // Skip entries already recorded with the same or a newer time.
                    if (!sparseArray.contains(key)
                            || sparseArray.get(key).longValue() < element.timestamp) {

                        getUploadQueue().add(element);
                    }
                }
                uploadNextQueued();
            }
        });
    }

    /**
     * Runs on the worker thread. The count is incremented before it is checked, so the first five
     * calls, seeing counts 0 to 4, proceed. The sixth sees 5, logs, and disables retries for good.
     */
    public final void retryUpload() {
        checkOnWorkerThread();

        if (appContext().retryDisabled.get()) {
            log().debug().log(StringTable.get(6432));
            return;
        }

        long attempts = appContext().retryCount.get();
        appContext().retryCount.set(1L + attempts);

        if (attempts >= 5L) {
            log().warning().log(StringTable.get(6433));
            appContext().retryDisabled.set(true);
            return;
        }

        // With the delayed-retry config on, the reused batchUploader is scheduled with delay 0;
        // otherwise app.uploadData() runs at once.
        if (DisplayFlags.enabled() && config().isEnabled(ConfigRegistry.DELAYED_RETRY)) {
            if (batchUploader == null) {
                batchUploader = new DelayedFlushTask(this, app);
            }
            batchUploader.schedule(0L);
            return;
        }
        app.uploadData();
    }

    /**
     * Runs on the worker thread. It returns when the queue is empty or an upload is in flight. It
     * also returns when the client is null, which happens before uploadInProgress is set.
     */
    public final void uploadNextQueued() {
        checkOnWorkerThread();
        if (getUploadQueue().isEmpty() || uploadInProgress) {
            return;
        }

        ValueParcelable element = getUploadQueue().poll();
        if (element == null) {
            return;
        }

        UploadClient client = helper().getAdIdHelper();
        if (client == null) {
            return;
        }

        uploadInProgress = true;
        Logger logger = log().verbose();
        String path = element.name;
        logger.log(StringTable.get(6434), path);

        ListenableFuture pending = client.upload(Uri.parse(element.name));

        // A null future clears the in-flight flag and puts the element back, so a later call can
        // try it again.
        if (pending == null) {
            uploadInProgress = false;
            getUploadQueue().add(element);
            return;
        }

        // The element's count is recorded with its timestamp. The whole sparse array is then
        // mirrored into parallel key and time arrays, where keys[i] pairs with times[i], and saved
        // as a Bundle in failedUploadsBundle.
        SparseArray<Long> sparseArray = appContext().failedUploads();
        sparseArray.put(element.count, element.timestamp);

        AppContext context = appContext();

        int[] keys = new int[sparseArray.size()];
        long[] times = new long[sparseArray.size()];
        for (int i = 0; i < sparseArray.size(); i++) {
            keys[i] = sparseArray.keyAt(i);
            times[i] = sparseArray.valueAt(i).longValue();
        }
        Bundle bundle = new Bundle();
        bundle.putIntArray(StringTable.get(6435), keys);
        bundle.putLongArray(StringTable.get(6436), times);
        context.failedUploadsBundle.set(bundle);

        UploadExecutor executor = new UploadExecutor(this);

        // The callback is created for this element and runs on an UploadExecutor bound to this
        // provider.
        Futures.addCallback(pending, new UploadCallback(this, element), executor);
    }

    /**
     * Created on first call. Its order comes from ValueExtractor.instance's key compared by
     * LongComparator.INSTANCE. PriorityQueue is not thread-safe, and this class touches it only
     * from worker-thread code.
     */
    public final PriorityQueue<ValueParcelable> getUploadQueue() {
        if (this.uploadQueue == null) {
            this.uploadQueue = new PriorityQueue<>(Comparator.comparing(ValueExtractor.instance, LongComparator.INSTANCE));
        }
        return this.uploadQueue;
    }

    /**
     * Runs on the worker thread. A stored property state is first replayed as a user property: the
     * state at 6437 gives null, the state at 6440 gives 1, and any other state gives 0. An enabled
     * app on its first run then does the full start setup, cancels the session timer behind a flag
     * and config, and posts a SessionStartTask. Otherwise service() is asked for a deferred start.
     */
    public final void startAppSession() {
        checkOnWorkerThread();

        String storedState = appContext().propertyState.get();
        if (storedState != null) {
            Long propertyValue = StringTable.get(6437).equals(storedState) ? null : Long.valueOf(StringTable.get(6440).equals(storedState) ? 1L : 0L);
            long now = clock().now();
            setUserPropertyInternal(StringTable.get(6438), StringTable.get(6439), propertyValue, now);
        }
        if (app.isEnabled() && firstRun) {
            log().debug().log(StringTable.get(6441));
            onAppStartSetup();
            if (PurchaseFlags.enabled() && config().isEnabled(ConfigRegistry.SESSION_TIMER)) {
                eventProcessor().sessionTimer.cancel();
            }
            scheduler().post(new SessionStartTask(this));
            return;
        }
        log().debug().log(StringTable.get(6442));
        service().startDeferred();
    }

    /**
     * Uses the current clock time as the creation time.
     */
    public final void setConditionalUserPropertyNow(Bundle bundle) {
        setConditionalUserProperty(bundle, clock().now());
    }

    /**
     * A null listener throws. Removing a listener that was never registered logs a warning.
     */
    public final void unregisterEventListener(UserEventSink event) {
        checkInitialized();
        Preconditions.checkNotNull(event);
        if (!eventListeners.remove(event)) {
            log().warning().log(StringTable.get(6443));
        }
    }

    /**
     * Deep-copies the bundle before posting, so later changes by the caller do not affect the
     * queued event.
     */
    public final void postEvent(String origin, String name, long timestamp, Bundle bundle, boolean publicEvent, boolean copyParams, boolean trusted, String targetId) {
        Bundle copy = AnalyticsHelper.deepCopyBundle(bundle);
        scheduler().post(new DeferredEventTask(this, origin, name, timestamp, copy, publicEvent, copyParams, trusted, targetId));
    }

    /**
     * Logs as trusted and public at the current time, going through logEventFromApp's screen-event
     * and origin handling.
     */
    public final void logInternalEvent(String origin, String name, Bundle bundle) {
        logEventFromApp(origin, name, bundle, true, true, clock().now());
    }

    /**
     * Worker-thread shortcut for logEvent at the current clock time.
     */
    public final void logEventNow(String origin, String name, Bundle bundle) {
        checkOnWorkerThread();
        logEvent(origin, name, clock().now(), bundle);
    }
}
