package app.measurement;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseArray;

import app.net.StringTable;

/**
 * The engine's state kept in the app's SharedPreferences: consent, stored ids, the
 * collection and measurement switches, session times, retry counters, default event params and
 * the recorder of the last logged problem. The preferences are opened on first use.
 */
public final class AppContext extends AbstractAnalyticsTask {

    public static final String PREFS_NAME = "app_measurement_prefs";
    public static final Pair<String, Long> EMPTY_PAIR = new Pair<>("", 0L);

    public SharedPreferences preferences;
    public final Object prefsLock = new Object();
    /** True in a restricted (isolated) process, where no app data may be kept. */
    public boolean restricted;

    public final LazyLongPref firstLaunch = new LazyLongPref(this, "first_open_time", 0L);
    public final LazyLongPref elapsedHolder = new LazyLongPref(this, "deferred_request_count", 0L);
    public final LazyLongPref savedTime = new LazyLongPref(this, "app_install_time", 0L);
    public final LazyLongPref lastResetTime = new LazyLongPref(this, "last_reset_time", 0L);
    public final LazyLongPref lastSessionTime = new LazyLongPref(this, "last_session_time", 0L);
    public final LazyLongPref sessionEngagement = new LazyLongPref(this, "session_engagement", 0L);
    public final LazyLongPref referrerTime = new LazyLongPref(this, "referrer_time", 0L);
    public final LazyLongPref retryCount = new LazyLongPref(this, "upload_retry_count", 0L);
    public final LazyLongPref pendingCount = new LazyLongPref(this, "pending_count", 0L);
    public final LazyStringPref pendingValue = new LazyStringPref(this, "pending_value", null);
    public final LazyBooleanPref startupFlag = new LazyBooleanPref(this, "startup_done", false);
    public final LazyBooleanPref flagHolder = new LazyBooleanPref(this, "deferred_request_done", false);
    public final LazyBooleanPref sessionFlag = new LazyBooleanPref(this, "session_reset", true);
    public final LazyBooleanPref retryDisabled = new LazyBooleanPref(this, "upload_retry_disabled", false);
    public final LazyStringPref userPropertyHolder = new LazyStringPref(this, "personalization_property", null);
    public final LazyStringPref propertyState = new LazyStringPref(this, "property_state", null);
    public final LazyStringPref appInstanceIdHolder = new LazyStringPref(this, "app_instance_id_option", null);
    public final LazyStringPref sessionTokenHolder = new LazyStringPref(this, "app_instance_id", null);
    public final LazyStringPref pendingIdHolder = new LazyStringPref(this, "pending_id", null);
    public final LazyStringPref trackedId = new LazyStringPref(this, "tracked_id", null);
    public final LazyStringPref tokenCache = new LazyStringPref(this, "cached_app_instance_id", null);
    public final BundlePrefStore defaultParams = new BundlePrefStore(this, "default_event_params", new Bundle());
    public final BundlePrefStore failedUploadsBundle = new BundlePrefStore(this, "failed_uploads", new Bundle());
    public final LogRecorder recorder = new LogRecorder(this, "monitoring");

    public String cachedPairId;
    public boolean cachedPairLimited;
    public long cachedPairExpiry;

    public AppContext(AppMeasurement app) {
        super(app);
    }

    @Override
    public final boolean onInitialize() {
        return true;
    }

    /** Opens the preferences on the worker thread once the engine runs. */
    @Override
    public final void initRandomNonce() {
        checkInitialized();
        restricted = Process.isIsolated();
        getSharedPreferences();
    }

    public final SharedPreferences getSharedPreferences() {
        synchronized (prefsLock) {
            if (preferences == null) {
                preferences = getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            }
            return preferences;
        }
    }

    public final SharedPreferences getPreferences() {
        return getSharedPreferences();
    }

    /* Consent */

    public final ConsentSettings getConsent() {
        checkThread();
        SharedPreferences prefs = getSharedPreferences();
        return ConsentSettings.parse(prefs.getString("consent_settings", null), prefs.getInt("consent_source", 100));
    }

    public final ConsentSettings getConsentSettings() {
        return getConsent();
    }

    public final ConsentSettings storedConsent() {
        return getConsent();
    }

    /** Stores the consent unless the stored one comes from a source that outranks it. */
    public final boolean storeConsent(ConsentSettings consent) {
        checkThread();
        if (!isSupported(consent.priority())) {
            return false;
        }
        getSharedPreferences().edit()
                .putString("consent_settings", consent.getSettingsString())
                .putInt("consent_source", consent.priority())
                .apply();
        return true;
    }

    /** True when a consent from a source of this priority may replace the stored one. */
    public final boolean isSupported(int priority) {
        return ConsentSettings.hasPrecedence(priority, getConsent().priority());
    }

    public final AdPersonalization getConsentConfig() {
        checkThread();
        return AdPersonalization.parse(getSharedPreferences().getString("personalization_settings", null));
    }

    public final AdPersonalization getAdSettings() {
        return getConsentConfig();
    }

    /** Stores the personalization choice unless the stored one comes from a source that outranks it. */
    public final boolean storeAdSettings(AdPersonalization property) {
        checkThread();
        if (!ConsentSettings.hasPrecedence(property.getThreshold(), getConsentConfig().getThreshold())) {
            return false;
        }
        getSharedPreferences().edit().putString("personalization_settings", property.asString()).apply();
        return true;
    }

    /* Ids */

    public final String getStoredAppId() {
        checkThread();
        return getSharedPreferences().getString("stored_app_id", null);
    }

    public final void setStoredGmpAppId(String appId) {
        checkThread();
        getSharedPreferences().edit().putString("stored_app_id", appId).apply();
    }

    public final String getStoredAppInstanceId() {
        checkThread();
        return getSharedPreferences().getString("secondary_app_id", null);
    }

    public final void setStoredAppInstanceId(String appInstanceId) {
        checkThread();
        getSharedPreferences().edit().putString("secondary_app_id", appInstanceId).apply();
    }

    /**
     * The advertising id and its limit flag, kept for the app's cache time. An id that can't be
     * read, or that consent doesn't allow, gives an empty id.
     */
    public final Pair<String, Boolean> getStoredPair(String appId) {
        checkThread();
        long now = getClock().elapsedRealtime();
        if (cachedPairId != null && now < cachedPairExpiry) {
            return new Pair<>(cachedPairId, cachedPairLimited);
        }
        cachedPairExpiry = now + getConfig().getLongConfig(appId);
        cachedPairId = "";
        cachedPairLimited = false;
        if (getConsent().allowsIdLookup()) {
            try {
                identity.IdClient.Info info = identity.IdClient.getInfo(getContext());
                if (info != null && info.getId() != null) {
                    cachedPairId = info.getId();
                    cachedPairLimited = info.isEnabled();
                }
            } catch (Exception e) {
                getLogger().getDebugLogger().log("Unable to get advertising id", e);
            }
        }
        return new Pair<>(cachedPairId, cachedPairLimited);
    }

    /* Collection and measurement */

    /** True once a collection setting was stored for this install. */
    public final boolean isCollectionAllowed() {
        checkThread();
        return getSharedPreferences().contains("collection_disabled");
    }

    public final void setCollection(boolean disabled) {
        checkThread();
        getLogger().getVerboseLogger().log("Setting collection disabled", disabled);
        getSharedPreferences().edit().putBoolean("collection_disabled", disabled).apply();
    }

    public final void updateInitialState(boolean disabled) {
        setCollection(disabled);
    }

    private Boolean readBoolean(String key) {
        checkThread();
        SharedPreferences prefs = getSharedPreferences();
        return prefs.contains(key) ? Boolean.valueOf(prefs.getBoolean(key, true)) : null;
    }

    private void writeBoolean(String key, Boolean value) {
        checkThread();
        SharedPreferences.Editor edit = getSharedPreferences().edit();
        if (value == null) {
            edit.remove(key);
        } else {
            edit.putBoolean(key, value);
        }
        edit.apply();
    }

    /** The measurement switch in force, or null when none was set. */
    public final Boolean getMeasurementFlag() {
        return readBoolean("measurement_enabled");
    }

    public final void setMeasurementEnabled(Boolean enabled) {
        writeBoolean("measurement_enabled", enabled);
    }

    /** The switch the app set through the API, kept across the resets of the one in force. */
    public final Boolean measurementEnabled() {
        return readBoolean("measurement_enabled_from_api");
    }

    public final void setPersistedMeasurementEnabled(Boolean enabled) {
        writeBoolean("measurement_enabled_from_api", enabled);
    }

    /**
     * Clears every stored value when the app's ids change. The measurement switch survives, and
     * the cached values of the holders are read again.
     */
    public final void clearAnalyticsStorage() {
        checkThread();
        getLogger().getInfoLogger().log("Clearing collection preferences.");
        Boolean enabled = getMeasurementFlag();
        SharedPreferences.Editor edit = getSharedPreferences().edit();
        edit.clear();
        edit.apply();
        if (enabled != null) {
            setMeasurementEnabled(enabled);
        }
        for (LazyLongPref pref : new LazyLongPref[] {firstLaunch, elapsedHolder, savedTime, lastResetTime,
                lastSessionTime, sessionEngagement, referrerTime, retryCount, pendingCount}) {
            pref.loaded = false;
        }
        for (LazyStringPref pref : new LazyStringPref[] {pendingValue, userPropertyHolder, propertyState,
                appInstanceIdHolder, sessionTokenHolder, pendingIdHolder, trackedId, tokenCache}) {
            pref.loaded = false;
        }
        for (LazyBooleanPref pref : new LazyBooleanPref[] {startupFlag, flagHolder, sessionFlag, retryDisabled}) {
            pref.loaded = false;
        }
        defaultParams.cachedBundle = null;
        failedUploadsBundle.cachedBundle = null;
    }

    /** True when more than the session timeout passed since the last session activity. */
    public final boolean isSessionExpired(long timestamp) {
        return timestamp - lastSessionTime.get() > getConfig().getLongFlag(null, ConfigRegistry.sessionTimeoutMs);
    }

    /** The OS version stored at the last start, then stores the current one. */
    public final String storedOsVersion() {
        checkThread();
        SharedPreferences prefs = getSharedPreferences();
        String stored = prefs.getString("os_version", null);
        if (!TextUtils.equals(stored, Build.VERSION.RELEASE)) {
            prefs.edit().putString("os_version", Build.VERSION.RELEASE).apply();
        }
        return stored;
    }

    /** Upload ids and their start times, from the two parallel arrays that AppProvider stores. */
    public final SparseArray<Long> failedUploads() {
        Bundle bundle = failedUploadsBundle.get();
        int[] keys = bundle.getIntArray(StringTable.get(6435));
        long[] times = bundle.getLongArray(StringTable.get(6436));
        SparseArray<Long> uploads = new SparseArray<>();
        if (keys == null || times == null || keys.length != times.length) {
            return uploads;
        }
        for (int i = 0; i < keys.length; i++) {
            uploads.put(keys[i], times[i]);
        }
        return uploads;
    }
}
