/*
 * Caches remote configuration per app in parallel maps keyed by app or package name, plus an LRU
 * of script runners built from each config's first program. ensureConfigLoaded fills these lazily:
 * it reads the stored blob through the event manager, parses it with parseRemoteConfig, and
 * spreads it over the maps via storeEventFilters, toStringMap and initUploader. updateAppConfig
 * does the same from a fresh payload and then writes the re-encoded config back to the database.
 * Most getters call checkThread and ensureConfigLoaded first, so callers can query an app without
 * loading it beforehand.
 */
package app.measurement;

import app.common.Preconditions;
import app.net.StringTable;

import app.proto.ConfigMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import app.proto.FilterMessage;
import app.proto.FunctionHandler;
import app.proto.NameEntry;
import app.proto.PolicyMessage;
import app.proto.ProfileMessage;
import app.proto.ProgramNode;
import app.proto.ScriptException;
import app.proto.ScriptRunner;
import app.proto.StatementNode;

import android.content.ContentValues;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import androidx.collection.ArrayMap;
import androidx.collection.LruCache;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

public final class AppSettingsCache extends LifecycleComponent implements PropertyLookup {
    /**
     * Property name to value for each app, built from the config's profiles by toStringMap and
     * read through getPropertyValue.
     */
    public final Map<String, Map<String, String>> appProperties = new ArrayMap<>();
    /**
     * Names from the config's name entries; the has...Flag checks test whether a given name is in
     * this set.
     */
    public final Map<String, Set<String>> eventNamesByApp = new ArrayMap<>();
    /**
     * Keyed by each filter's raw, undecoded name, and true only when the filter is both sensitive
     * and allowed; read by isEventAllowed.
     */
    public final Map<String, Map<String, Boolean>> eventFilterFlags = new ArrayMap<>();
    /**
     * Keyed by the decoded filter name, and true only when the filter is enabled by default and
     * enabled; read by isAttributeAllowed.
     */
    public final Map<String, Map<String, Boolean>> sampledEventFlags = new ArrayMap<>();
    public final Map<String, ConfigMessage> configCache = new ArrayMap<>();
    public final Map<String, String> gmpVersions = new ArrayMap<>();
    public final Map<String, String> origins = new ArrayMap<>();
    public final Map<String, String> appInstanceIds = new ArrayMap<>();
    /**
     * Per-event limit keyed by the decoded filter name, holding only values from 2 to 65535; read
     * by getSamplingRate.
     */
    public final Map<String, Map<String, Integer>> sampleRates = new ArrayMap<>();
    /**
     * A ScriptRunner per app, put here only after its program has executed without a
     * ScriptException; the entry is removed when a config has no programs.
     */
    public final LruCache<String, ScriptRunner> configCacheLoader = new ValidatingCallback(this, 20);
    public final FunctionHandler configListener = new LogDispatcher(this);

    public AppSettingsCache(AnalyticsCore services) {
        super(services);
    }

    /**
     * Maps the four consent types one to one onto statuses; any other type yields null.
     */
    public static ConsentSettings.Status toStatus(PolicyMessage.ConsentType type) {
        switch (type) {
            case FIRST:
                return ConsentSettings.Status.FIRST;
            case SECOND:
                return ConsentSettings.Status.SECOND;
            case THIRD:
                return ConsentSettings.Status.THIRD;
            case FOURTH:
                return ConsentSettings.Status.FOURTH;
            default:
                return null;
        }
    }

    /**
     * Never returns null: a null payload and a payload that fails to parse both give the default
     * instance, and the failure is logged with the app id wrapped.
     */
    public final ConfigMessage parseRemoteConfig(String appId, byte[] payload) {
        if (payload == null) {
            return ConfigMessage.getDefaultInstance();
        }
        try {
            ConfigMessage config = (ConfigMessage) MeasurementPayloads.mergeFrom(ConfigMessage.newBuilder(), payload).build();
            getLogger().getVerboseLogger().log(StringTable.____7(8720), config.hasVersion() ? Long.valueOf(config.getVersion()) : null, config.hasAppName() ? config.getAppName() : null);
            return config;
        } catch (InvalidProtocolBufferException | RuntimeException e) {
            getLogger().getWarnLogger().log(StringTable.____7(8719), AppLogger.wrapSensitive(appId), e);
            return ConfigMessage.getDefaultInstance();
        }
    }

    /**
     * The first mapping whose source status equals the given status decides the result; null comes
     * back when there is no policy or no mapping matches.
     */
    public final ConsentSettings.Status getConsentMapping(String appId, ConsentSettings.Status status) {
        checkThread();
        ensureConfigLoaded(appId);
        PolicyMessage policy = getEventSettings(appId);
        if (policy == null) {
            return null;
        }
        for (PolicyMessage.ConsentMapping mapping : policy.getConsentMappingsList()) {
            if (status == toStatus(mapping.getFrom())) {
                return toStatus(mapping.getTo());
            }
        }
        return null;
    }

    /**
     * Builds four fresh collections and replaces the app's entries wholesale, so filters from an
     * earlier config never linger; a null builder stores empty collections. The builder itself is
     * changed, because decoded names are written back into it.
     */
    public final void storeEventFilters(String appId, ConfigMessage.Builder config) {
        Set<String> eventNames = new HashSet<>();
        Map<String, Boolean> filterFlags = new ArrayMap<>();
        Map<String, Boolean> sampledFilterFlags = new ArrayMap<>();
        Map<String, Integer> sampledEventMap = new ArrayMap<>();
        if (config != null) {
            for (NameEntry list : config.getNameEntriesList()) {
                eventNames.add(list.getName());
            }
            ConfigMessage.Builder configBuilder = config;
            for (int filterIdx = 0; filterIdx < configBuilder.getFilterCount(); filterIdx++) {
                FilterMessage.Builder filter = configBuilder.getFilter(filterIdx).toBuilder();
                // A filter with an empty name is logged and contributes to none of the maps.
                if (filter.getName().isEmpty()) {
                    getLogger().getWarnLogger().log(StringTable.____7(8721));
                } else {
                    String interceptionName = filter.getName();
                    // The raw name is saved first because eventFilterFlags is keyed by it, while
                    // the other maps use the decoded name whenever decoding yields non-empty text;
                    // otherwise the raw name is kept.
                    String decodedName = NameCodec.decode(filter.getName());
                    if (!TextUtils.isEmpty(decodedName)) {
                        filter = filter.setName(decodedName);
                        configBuilder.setFilter(filterIdx, filter);
                    }
                    if (filter.isSensitive() && filter.isAllowed()) {
                        filterFlags.put(interceptionName, Boolean.TRUE);
                    }
                    if (filter.isEnabledByDefault() && filter.isEnabled()) {
                        sampledFilterFlags.put(filter.getName(), Boolean.TRUE);
                    }
                    if (filter.hasLimit()) {
                        // Limits outside 2 to 65535 are logged and dropped, so getSamplingRate
                        // falls back to 1. For example, a limit of 1 is rejected and a limit of
                        // 100 is stored.
                        if (filter.getLimit() < 2 || filter.getLimit() > 65535) {
                            getLogger().getWarnLogger().log(StringTable.____7(8722), filter.getName(), Integer.valueOf(filter.getLimit()));
                        } else {
                            sampledEventMap.put(filter.getName(), Integer.valueOf(filter.getLimit()));
                        }
                    }
                }
            }
        }
        this.eventNamesByApp.put(appId, eventNames);
        this.eventFilterFlags.put(appId, filterFlags);
        this.sampledEventFlags.put(appId, sampledFilterFlags);
        this.sampleRates.put(appId, sampledEventMap);
    }

    /**
     * Only the first program is run, with three functions registered, two of them bound to appId.
     * If execute throws, the error is logged and the put is skipped, so any runner already cached
     * for appId stays in place.
     */
    public final void initUploader(String appId, ConfigMessage config) {
        if (config.getProgramCount() == 0) {
            this.configCacheLoader.remove(appId);
            return;
        }
        Integer valueOf = Integer.valueOf(config.getProgramCount());
        getLogger().getVerboseLogger().log(StringTable.____7(8723), valueOf);
        ProgramNode prog = (ProgramNode) config.getProgramsList().get(0);
        try {
            ScriptRunner jobHandler = new ScriptRunner();
            jobHandler.registerFunction(StringTable.____7(8724), new AppInfoFunctionCallable(this, appId));
            jobHandler.registerFunction(StringTable.____7(8725), new ConfigFunctionCallable(this, appId));
            jobHandler.registerFunction(StringTable.____7(8726), new LogFunctionsCallable(this));
            jobHandler.execute(prog);
            this.configCacheLoader.put(appId, jobHandler);
            getLogger().getVerboseLogger().log(StringTable.____7(8727), appId, prog.getBody().getSize());
            Iterator it = prog.getBody().getStatementsList().iterator();
            while (it.hasNext()) {
                getLogger().getVerboseLogger().log(StringTable.____7(8728), ((StatementNode) it.next()).getName());
            }
        } catch (ScriptException e) {
            getLogger().getErrorLogger().log(StringTable.____7(8729), appId);
        }
    }

    /**
     * Applies a new payload in this order: parse, store filters, build the script runner, fill the
     * caches, then replace the app's bundles in the store. After that the config is validated,
     * re-serialized and written to the app's row; the method returns true even when the row update
     * fails or touches no rows.
     */
    public final boolean updateAppConfig(String packageName, byte[] payload, String origin, String appInstanceId) {
        checkInitialized();
        checkThread();
        Preconditions.checkNotEmpty(packageName);
        ConfigMessage.Builder mutableConfig = parseRemoteConfig(packageName, payload).toBuilder();
        if (mutableConfig == null) {
            return false;
        }
        storeEventFilters(packageName, mutableConfig);
        initUploader(packageName, (ConfigMessage) mutableConfig.build());
        this.configCache.put(packageName, (ConfigMessage) mutableConfig.build());
        this.gmpVersions.put(packageName, mutableConfig.getGmpVersion());
        this.origins.put(packageName, origin);
        this.appInstanceIds.put(packageName, appInstanceId);
        this.appProperties.put(packageName, toStringMap((ConfigMessage) mutableConfig.build()));
        getEventManager().replaceBundles(packageName, new ArrayList<>(mutableConfig.getBundlesList()));
        try {
            mutableConfig.validate();
            // The stored blob becomes the re-encoded builder, which carries the decoded filter
            // names; if validation throws, the original payload bytes are written instead.
            payload = ((ConfigMessage) mutableConfig.build()).toByteArray();
        } catch (RuntimeException e) {
            getLogger().getWarnLogger().log(StringTable.____7(8730), AppLogger.wrapSensitive(packageName), e);
        }
        MeasurementStore store = getEventManager();
        Preconditions.checkNotEmpty(packageName);
        store.checkThread();
        store.checkInitialized();
        ContentValues contentValues = new ContentValues();
        contentValues.put(StringTable.____7(8731), payload);
        contentValues.put(StringTable.____7(8732), origin);
        contentValues.put(StringTable.____7(8733), appInstanceId);
        try {
            // The update targets the existing row only: when zero rows match, the failure is
            // logged and no row is inserted.
            if (store.getWritableDb().update(StringTable.____7(8734), contentValues, StringTable.____7(8735), new String[]{packageName}) == 0) {
                store.getLogger().getErrorLogger().log(StringTable.____7(8736), AppLogger.wrapSensitive(packageName));
            }
        } catch (SQLiteException e2) {
            store.getLogger().getErrorLogger().log(StringTable.____7(8737), AppLogger.wrapSensitive(packageName), e2);
        }
        this.configCache.put(packageName, (ConfigMessage) mutableConfig.build());
        return true;
    }

    /**
     * A null config gives an empty map; when two profiles share the same primary text, the later
     * one wins.
     */
    public static Map<String, String> toStringMap(ConfigMessage configuration) {
        Map<String, String> properties = new ArrayMap<>();
        if (configuration != null) {
            for (ProfileMessage entry : configuration.getProfilesList()) {
                properties.put(entry.getPrimaryText(), entry.getSecondaryText());
            }
        }
        return properties;
    }

    /**
     * Defaults to 1 when the app has no rate map or the event has no entry; a filter stored with
     * limit 100 returns 100.
     */
    public final int getSamplingRate(String appId, String eventName) {
        checkThread();
        ensureConfigLoaded(appId);
        Map<String, Integer> eventRates = this.sampleRates.get(appId);
        if (eventRates != null) {
            Integer rate = eventRates.get(eventName);
            return rate == null ? 1 : rate.intValue();
        }
        return 1;
    }

    public final PolicyMessage getEventSettings(String appId) {
        checkThread();
        ensureConfigLoaded(appId);
        ConfigMessage config = getConfig(appId);
        if (config == null || !config.hasPolicy()) {
            return null;
        }
        return config.getPolicy();
    }

    /**
     * The first consent entry whose type maps to the given status decides the result, and it is
     * true only for GRANTED. No policy or no matching entry gives false.
     */
    public final boolean hasDefaultConsent(String appId, ConsentSettings.Status status) {
        checkThread();
        ensureConfigLoaded(appId);
        PolicyMessage policy = getEventSettings(appId);
        if (policy == null) {
            return false;
        }
        for (PolicyMessage.ConsentEntry entry : policy.getConsentEntriesList()) {
            if (status == toStatus(entry.getType())) {
                return entry.getMode() == PolicyMessage.ConsentMode.GRANTED;
            }
        }
        return false;
    }

    /**
     * May return null when the store holds no record for the app.
     */
    public final ConfigMessage getConfig(String appId) {
        checkInitialized();
        checkThread();
        Preconditions.checkNotEmpty(appId);
        ensureConfigLoaded(appId);
        return this.configCache.get(appId);
    }

    public final boolean hasSecureFlag(String appId) {
        checkThread();
        ensureConfigLoaded(appId);
        return this.eventNamesByApp.get(appId) != null && this.eventNamesByApp.get(appId).contains(StringTable.____7(8745));
    }

    public final String getAppInstanceId(String packageName) {
        checkThread();
        return this.appInstanceIds.get(packageName);
    }

    /**
     * Three fixed attribute names are always allowed. Any other name needs a true entry in
     * sampledEventFlags, so apps with no loaded filters allow nothing else.
     */
    public final boolean isAttributeAllowed(String packageName, String attributeName) {
        checkThread();
        ensureConfigLoaded(packageName);
        if (StringTable.____7(8738).equals(attributeName)) {
            return true;
        }
        if (StringTable.____7(8739).equals(attributeName) || StringTable.____7(8740).equals(attributeName)) {
            return true;
        }
        Map<String, Boolean> attributeMap = this.sampledEventFlags.get(packageName);
        if (attributeMap != null) {
            Boolean enabled = attributeMap.get(attributeName);
            return enabled == null ? false : enabled.booleanValue();
        }
        return false;
    }

    /**
     * A debug config allows any event with the reserved prefix, and a preview config allows any
     * event without a reserved name. Otherwise the lookup uses eventFilterFlags, which is keyed by
     * the raw filter names.
     */
    public final boolean isEventAllowed(String appId, String eventName) {
        checkThread();
        ensureConfigLoaded(appId);
        if (isDebugConfig(appId) && AnalyticsHelper.hasReservedPrefix(eventName)) {
            return true;
        }
        if (isPreviewConfig(appId) && AnalyticsHelper.isNotReservedName(eventName)) {
            return true;
        }
        Map<String, Boolean> eventMap = this.eventFilterFlags.get(appId);
        if (eventMap != null) {
            Boolean enabled = eventMap.get(eventName);
            return enabled == null ? false : enabled.booleanValue();
        }
        return false;
    }

    public final String getOrigin(String packageName) {
        checkThread();
        return this.origins.get(packageName);
    }

    public final String getAppVersion(String packageName) {
        checkThread();
        ensureConfigLoaded(packageName);
        return this.gmpVersions.get(packageName);
    }

    public final Set<String> getEventNames(String packageName) {
        checkThread();
        ensureConfigLoaded(packageName);
        return this.eventNamesByApp.get(packageName);
    }

    /**
     * Returns a new TreeSet each time, so the names come back sorted without duplicates; the set
     * is empty when there is no policy.
     */
    public final SortedSet<String> getSortedEventNames(String appId) {
        checkThread();
        ensureConfigLoaded(appId);
        SortedSet<String> eventNames = new TreeSet<>();
        PolicyMessage policy = getEventSettings(appId);
        if (policy == null) {
            return eventNames;
        }
        for (PolicyMessage.EventName eventName : policy.getEventNamesList()) {
            eventNames.add(eventName.getName());
        }
        return eventNames;
    }

    public final void resetOrigin(String packageName) {
        checkThread();
        // Stores null rather than removing the entry; ensureConfigLoaded refills origins only when
        // configCache lacks the app.
        this.origins.put(packageName, null);
    }

    public final void removeConfig(String packageName) {
        checkThread();
        // Only the cached config is dropped, so the next ensureConfigLoaded rereads the store and
        // rebuilds every map for the app.
        this.configCache.remove(packageName);
    }

    public final boolean isDisabledByFlag(String packageName) {
        checkThread();
        ConfigMessage config = getConfig(packageName);
        if (config == null) {
            return false;
        }
        return config.isDisabled();
    }

    /**
     * Reads configCache directly without loading from the store, so an app that has not been
     * loaded yet reports false.
     */
    public final boolean hasValidConfig(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        ConfigMessage config = this.configCache.get(packageName);
        if (config == null) {
            return false;
        }
        return config.getProgramCount() != 0;
    }

    public final boolean isDebugConfig(String appId) {
        // The fixed string is the receiver of equals, so a missing property simply compares
        // unequal.
        return StringTable.____7(8742).equals(getPropertyValue(appId, StringTable.____7(8741)));
    }

    public final boolean isCollectionDisabled(String appId) {
        checkThread();
        ensureConfigLoaded(appId);
        PolicyMessage policy = getEventSettings(appId);
        if (policy == null) {
            return true;
        }
        // True when there is no policy, when the measurement flag is unset, or when it is set
        // true; false only when it is explicitly false.
        return !policy.hasMeasurementEnabled() || policy.isMeasurementEnabled();
    }

    public final boolean isPreviewConfig(String appId) {
        return StringTable.____7(8744).equals(getPropertyValue(appId, StringTable.____7(8743)));
    }

    public final boolean hasTriggerFlag(String packageName) {
        checkThread();
        ensureConfigLoaded(packageName);
        return this.eventNamesByApp.get(packageName) != null && (this.eventNamesByApp.get(packageName).contains(StringTable.____7(8746)) || this.eventNamesByApp.get(packageName).contains(StringTable.____7(8747)));
    }

    @Override
    public final String lookup(String appId, String key) {
        return getPropertyValue(appId, key);
    }

    public final String getPropertyValue(String packageName, String propName) {
        checkThread();
        ensureConfigLoaded(packageName);
        Map<String, String> props = this.appProperties.get(packageName);
        if (props != null) {
            return props.get(propName);
        }
        return null;
    }

    public final boolean hasAutoRestart(String appId) {
        checkThread();
        ensureConfigLoaded(appId);
        return this.eventNamesByApp.get(appId) != null && this.eventNamesByApp.get(appId).contains(StringTable.____7(8748));
    }

    public final boolean hasSampleFlag(String appId) {
        checkThread();
        ensureConfigLoaded(appId);
        return this.eventNamesByApp.get(appId) != null && this.eventNamesByApp.get(appId).contains(StringTable.____7(8749));
    }

    public final boolean hasPrivateFlag(String packageName) {
        checkThread();
        ensureConfigLoaded(packageName);
        return this.eventNamesByApp.get(packageName) != null && (this.eventNamesByApp.get(packageName).contains(StringTable.____7(8750)) || this.eventNamesByApp.get(packageName).contains(StringTable.____7(8751)));
    }

    public final boolean hasAdFlag(String packageName) {
        checkThread();
        ensureConfigLoaded(packageName);
        return this.eventNamesByApp.get(packageName) != null && this.eventNamesByApp.get(packageName).contains(StringTable.____7(8752));
    }

    /**
     * The reload check uses get, so the null entries stored for a missing record do not stop a
     * later call from reading the store again.
     */
    public final void ensureConfigLoaded(String packageName) {
        checkInitialized();
        checkThread();
        Preconditions.checkNotEmpty(packageName);
        if (this.configCache.get(packageName) == null) {
            SettingsRecord meta = getEventManager().readBlobRecord(packageName);
            // When no record exists, every map gets a null entry for the app; the getters treat
            // this the same as having no data.
            if (meta == null) {
                this.appProperties.put(packageName, null);
                this.eventFilterFlags.put(packageName, null);
                this.eventNamesByApp.put(packageName, null);
                this.sampledEventFlags.put(packageName, null);
                this.configCache.put(packageName, null);
                this.gmpVersions.put(packageName, null);
                this.origins.put(packageName, null);
                this.appInstanceIds.put(packageName, null);
                this.sampleRates.put(packageName, null);
                return;
            }
            // Filters are stored before the config is built and cached, so the cached config
            // already carries the decoded filter names.
            ConfigMessage.Builder mutableConfig = parseRemoteConfig(packageName, meta.data).toBuilder();
            storeEventFilters(packageName, mutableConfig);
            this.appProperties.put(packageName, toStringMap((ConfigMessage) mutableConfig.build()));
            this.configCache.put(packageName, (ConfigMessage) mutableConfig.build());
            initUploader(packageName, (ConfigMessage) mutableConfig.build());
            this.gmpVersions.put(packageName, mutableConfig.getGmpVersion());
            this.origins.put(packageName, meta.origin);
            this.appInstanceIds.put(packageName, meta.instanceId);
        }
    }

    /** The remote config's host prefix for upload-link URLs, or null. */
    public final String getHostPrefix(String appId) {
        return getPropertyValue(appId, "host_prefix");
    }

    public final boolean isIdRedacted(String appId) {
        return hasAdFlag(appId);
    }

    public final boolean isVersionRedacted(String appId) {
        return hasPrivateFlag(appId);
    }

    /** False only when the app's policy turns measurement off. */
    public final boolean isAllowed(String appId) {
        return isCollectionDisabled(appId);
    }

    @Override
    public final boolean onInitialize() {
        return false;
    }

    /**
     * An empty or missing value gives 0; text that does not parse is logged and also gives 0. For
     * example, "42" returns 42.
     */
    public final long getLongProperty(String appId) {
        String raw = getPropertyValue(appId, StringTable.____7(8753));
        if (TextUtils.isEmpty(raw)) {
            return 0;
        }
        try {
            return Long.parseLong(raw);
        } catch (NumberFormatException e) {
            getLogger().getWarnLogger().log(StringTable.____7(8754), AppLogger.wrapSensitive(appId), e);
            return 0;
        }
    }

    /**
     * Returns null unless configCache already holds a config with at least one program. In that
     * case initUploader runs again, re-executing the first program and replacing the cached
     * runner, and the runner is then read from an LRU snapshot.
     */
    public static ScriptRunner getCachedConfig(AppSettingsCache appSettingsCache, String appId) {
        appSettingsCache.checkInitialized();
        Preconditions.checkNotEmpty(appId);
        if (!appSettingsCache.hasValidConfig(appId)) {
            return null;
        }
        if (!appSettingsCache.configCache.containsKey(appId) || appSettingsCache.configCache.get(appId) == null) {
            appSettingsCache.ensureConfigLoaded(appId);
        } else {
            appSettingsCache.initUploader(appId, appSettingsCache.configCache.get(appId));
        }
        return (ScriptRunner) appSettingsCache.configCacheLoader.snapshot().get(appId);
    }

    /**
     * Returns the live map itself, so changes made by the caller affect the cache.
     */
    public static Map getProperties(AppSettingsCache appSettingsCache) {
        return appSettingsCache.appProperties;
    }
}
