/*
 * Builds a static table of typed configuration entries. Each entry comes from a decoded key, two
 * default values and an optional supplier that reads a value from another flag or defaults class.
 * Static initialization runs the declarations top to bottom, so each register call appends its new
 * entry to one shared synchronized list, which getRegistry hands out. A later block of fields
 * gives further names to entries already built, without registering anything new. readSettingsMap
 * separately loads a string-to-string map through the Android content resolver, and returns an
 * empty map when no settings source comes back.
 */
package app.measurement;

import static app.net.NativeBridge.decode;

import android.content.Context;

import app.proto.AdFlags;
import app.proto.AnalyticsFlags;
import app.proto.BackgroundFlags;
import app.proto.CacheFlags;
import app.proto.ChangeTarget;
import app.proto.DebugFlags;
import app.proto.DefaultValues;
import app.proto.DisplayFlags;
import app.proto.ExperimentFlags;
import app.proto.ExperimentFlags3;
import app.proto.FeatureFlagHolder;
import app.proto.FeatureSetHolder;
import app.proto.FeatureHolder;
import app.proto.FeatureToggleHolder;
import app.proto.Flag;
import app.proto.ImageCacheSettings;
import app.proto.LocaleFlags;
import app.proto.LoggingFlags;
import app.proto.MessagingFlags;
import app.proto.NetworkFlags;
import app.proto.NotificationFlags;
import app.proto.OnboardingFlags;
import app.proto.PermissionFlags;
import app.proto.ProviderHolder;
import app.proto.ProxyFlags;
import app.proto.PurchaseFlags;
import app.proto.RemoteFlags;
import app.proto.ReviewFlags;
import app.proto.SearchFlags;
import app.proto.StartupFlags;
import app.proto.SyncFlags;
import app.proto.TrackingFlags;
import app.proto.UriUtils;
import app.proto.WidgetFlags;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Every member shown is static, so all of this class's state is built during class initialization,
 * the first time any field or method here is touched.
 */
public final class ConfigRegistry {

    // Every entry created through register() is recorded here.
    public static final List<ConfigEntry<?>> entries = Collections.synchronizedList(new java.util.ArrayList<>());
    /**
     * Both collections must stay above the register calls. Static fields initialize in textual
     * order, so if entries were declared later it would still be null when the first register call
     * runs, and the add would throw a NullPointerException that fails class initialization.
     */
    public static final Set<ConfigEntry<?>> entrySet = Collections.synchronizedSet(new HashSet<>());

    // 11854–11966
    public static final ConfigEntry<Long>   fetchTimeoutMs      = register(decode(11854), 10_000L,        10_000L,        () -> DefaultValues.fetchTimeoutMs());
    /**
     * 3_600_000 is 60 × 60 × 1000, the number of milliseconds in an hour. sessionTimeoutMs and
     * keepAliveMs repeat it.
     */
    public static final ConfigEntry<Long>   syncIntervalMs      = register(decode(11855), 3_600_000L,     3_600_000L,     () -> DefaultValues.syncIntervalMs());
    /**
     * 86_400_000 is 24 × 3_600_000, the number of milliseconds in a day. dayIntervalMs below
     * repeats the same figure.
     */
    public static final ConfigEntry<Long>   dailyIntervalMs     = register(decode(11856), 86_400_000L,    86_400_000L,    () -> DefaultValues.dailyIntervalMs());
    /**
     * Unlike its neighbours, this entry's two defaults differ: the first is 86_400_000 (a day in
     * milliseconds) and the second 3_600_000 (an hour). Which one applies is decided inside
     * ConfigEntry, not here.
     */
    public static final ConfigEntry<Long>   maxAgeMs            = register(decode(11857), 86_400_000L,    3_600_000L,     () -> DefaultValues.maxAgeMs());
    /**
     * String defaults are decoded during class initialization, just like the keys, and both
     * default positions get the same decoded value. fallbackEndpoint below passes the same decode
     * argument, so the two entries start from equal defaults.
     */
    public static final ConfigEntry<String> primaryEndpoint     = register(decode(11858), decode(11859),       decode(11859),       () -> DefaultValues.primaryEndpoint());
    public static final ConfigEntry<String> secondaryEndpoint   = register(decode(11860), decode(11861),       decode(11861),       () -> DefaultValues.secondaryEndpoint());
    /**
     * Supplier results are narrowed with (int), which keeps only the low 32 bits. A supplied
     * 2_147_483_648L would arrive as -2_147_483_648, while values such as 100 pass through
     * unchanged.
     */
    public static final ConfigEntry<Integer> batchSize          = register(decode(11862), 100,           100,           () -> (int) DefaultValues.batchSize());
    /**
     * 65536 is 2^16, and readBufferSize below uses the same default.
     */
    public static final ConfigEntry<Integer> bufferSize         = register(decode(11863), 65536,         65536,         () -> (int) DefaultValues.bufferSize());
    public static final ConfigEntry<Integer> readBufferSize     = register(decode(11864), 65536,         65536,         () -> (int) DefaultValues.readBufferSize());
    public static final ConfigEntry<Integer> pollLimit          = register(decode(11865), 1000,          1000,          () -> (int) DefaultValues.pollLimit());
    public static final ConfigEntry<Integer> maxRecords         = register(decode(11866), 100000,        100000,        () -> (int) DefaultValues.maxRecords());
    public static final ConfigEntry<Integer> retryLimit         = register(decode(11867), 1000,          1000,          () -> (int) DefaultValues.retryLimit());
    public static final ConfigEntry<Integer> cacheSizeBytes     = register(decode(11868), 50000,         50000,         () -> (int) DefaultValues.cacheSizeBytes());
    public static final ConfigEntry<Integer> queueCapacity      = register(decode(11869), 10000,         10000,         () -> (int) DefaultValues.queueCapacity());
    public static final ConfigEntry<Integer> maxRetries         = register(decode(11870), 10,            10,            () -> (int) DefaultValues.maxRetries());
    public static final ConfigEntry<Integer> logLimit           = register(decode(11871), 100000,        100000,        () -> (int) DefaultValues.logLimit());
    public static final ConfigEntry<String> userAgent           = register(decode(11872), decode(11873),       decode(11873),       () -> DefaultValues.userAgent());
    /**
     * 43_200_000 is 12 × 3_600_000, half of the one-day figure.
     */
    public static final ConfigEntry<Long>   refreshPeriodMs     = register(decode(11874), 43_200_000L,    43_200_000L,    () -> DefaultValues.refreshPeriodMs());
    public static final ConfigEntry<Long>   sessionTimeoutMs    = register(decode(11875), 3_600_000L,     3_600_000L,     () -> DefaultValues.sessionTimeoutMs());
    public static final ConfigEntry<Long>   keepAliveMs         = register(decode(11876), 3_600_000L,     3_600_000L,     () -> DefaultValues.keepAliveMs());
    public static final ConfigEntry<Long>   connectTimeoutMs    = register(decode(11877), 10_000L,        10_000L,        () -> DefaultValues.connectTimeoutMs());
    public static final ConfigEntry<Long>   tickMs              = register(decode(11878), 1000L,          1000L,          () -> DefaultValues.tickMs());
    /**
     * 500 is half of the 1000 default just above.
     */
    public static final ConfigEntry<Long>   debounceMs          = register(decode(11879), 500L,           500L,           () -> DefaultValues.debounceMs());
    /**
     * 60_000 is 60 × 1000, one minute in milliseconds, and 1_800_000 further down is 30 of these.
     */
    public static final ConfigEntry<Long>   minuteMs            = register(decode(11880), 60_000L,        60_000L,        () -> DefaultValues.minuteMs());
    public static final ConfigEntry<Long>   dayIntervalMs       = register(decode(11881), 86_400_000L,    86_400_000L,    () -> DefaultValues.dayIntervalMs());
    /**
     * 604_800_000 is 7 × 86_400_000, a week in milliseconds. archiveAgeMs reuses it.
     */
    public static final ConfigEntry<Long>   weekIntervalMs      = register(decode(11882), 604_800_000L,   604_800_000L,   () -> DefaultValues.weekIntervalMs());
    public static final ConfigEntry<Long>   heartbeatMs         = register(decode(11883), 15_000L,        15_000L,        () -> DefaultValues.heartbeatMs());
    public static final ConfigEntry<Long>   halfHourMs          = register(decode(11884), 1_800_000L,     1_800_000L,     () -> DefaultValues.halfHourMs());
    public static final ConfigEntry<Integer> sampleCount        = register(decode(11885), 6,             6,             () -> (int) DefaultValues.sampleCount());
    /**
     * 2_419_200_000 is 28 × 86_400_000 and exceeds Integer.MAX_VALUE (2_147_483_647), so this
     * entry has to stay Long. Narrowing it with (int) the way the Integer entries do would wrap it
     * to -1_875_767_296.
     */
    public static final ConfigEntry<Long>   monthIntervalMs     = register(decode(11886), 2_419_200_000L, 2_419_200_000L, () -> DefaultValues.monthIntervalMs());
    public static final ConfigEntry<Integer> threadCount        = register(decode(11887), 4,             4,             () -> (int) DefaultValues.threadCount());
    public static final ConfigEntry<Integer> pageSize           = register(decode(11888), 200,           200,           () -> (int) DefaultValues.pageSize());
    // Entries without a supplier always take their default.
    public static final ConfigEntry<Integer> minItems           = register(decode(11889), 25,            25,            null);
    /**
     * Like minItems, this passes null as the supplier. register does not check for null, so the
     * null goes straight into the ConfigEntry constructor.
     */
    public static final ConfigEntry<Integer> maxItems           = register(decode(11890), 500,           500,           null);
    public static final ConfigEntry<Integer> pageBatch          = register(decode(11891), 25,            25,            null);
    /**
     * 5_000 is half of the 10_000 given to fetchTimeoutMs and connectTimeoutMs.
     */
    public static final ConfigEntry<Long>   requestTimeoutMs    = register(decode(11892), 5_000L,         5_000L,         () -> DefaultValues.requestTimeoutMs());
    /**
     * These entries each take a supplier from TrackingFlags, one per value type. The numeric ones
     * get distinct negative defaults: -1L, -2 and -3.0.
     */
    public static final ConfigEntry<Boolean> sentinelBoolean    = register(decode(11893), false, false, () -> TrackingFlags.booleanValue());
    public static final ConfigEntry<String>  environmentName    = register(decode(11894), decode(11895), decode(11895), () -> TrackingFlags.stringValue());
    public static final ConfigEntry<Long>    sentinelLong       = register(decode(11896), -1L,       -1L,       () -> TrackingFlags.longValue());
    /**
     * integerValue is narrowed with (int) under the same low-32-bit rule as the other Integer
     * suppliers.
     */
    public static final ConfigEntry<Integer> sentinelInt        = register(decode(11897), -2,      -2,       () -> (int) TrackingFlags.integerValue());
    public static final ConfigEntry<Double>  sentinelDouble     = register(decode(11898), -3.0,       -3.0,       () -> TrackingFlags.doubleValue());
    public static final ConfigEntry<Integer> resultLimit        = register(decode(11899), 50,          50,          () -> (int) DefaultValues.resultLimit());
    public static final ConfigEntry<Integer> viewLimit          = register(decode(11900), 27,          27,          () -> (int) DefaultValues.viewLimit());
    public static final ConfigEntry<Integer> defaultLocaleId    = register(decode(11901), 100,         100,         () -> (int) DefaultValues.defaultLocaleId());
    public static final ConfigEntry<Integer> defaultRegionId    = register(decode(11902), 100,         100,         () -> (int) DefaultValues.defaultRegionId());
    public static final ConfigEntry<Long>   archiveAgeMs        = register(decode(11903), 604_800_000L,604_800_000L,() -> DefaultValues.archiveAgeMs());
    /**
     * 7_200_000 is 2 × 3_600_000, two hours in milliseconds.
     */
    public static final ConfigEntry<Long>   snapshotIntervalMs  = register(decode(11904), 7_200_000L, 7_200_000L, () -> DefaultValues.snapshotIntervalMs());
    public static final ConfigEntry<Integer> itemCount          = register(decode(11905), 7,           7,           () -> (int) DefaultValues.itemCount());
    /**
     * This shares primaryEndpoint's decode argument for its defaults, so both start from one
     * decoded string but can diverge once their separate suppliers return values.
     */
    public static final ConfigEntry<String>  fallbackEndpoint   = register(decode(11906), decode(11859),       decode(11859),       () -> DefaultValues.fallbackEndpoint());
    public static final ConfigEntry<String>  tokenKey           = register(decode(11907), decode(11908),       decode(11908),       () -> DefaultValues.tokenKey());
    public static final ConfigEntry<String>  tokenSecret        = register(decode(11909), decode(11910),       decode(11910),       () -> DefaultValues.tokenSecret());
    public static final ConfigEntry<String>  clientId           = register(decode(11911), decode(11912),       decode(11912),       () -> DefaultValues.clientId());
    public static final ConfigEntry<String>  clientSecret       = register(decode(11913), decode(11914),       decode(11914),       () -> DefaultValues.clientSecret());
    public static final ConfigEntry<String>  apiHost            = register(decode(11915), decode(11916),       decode(11916),       () -> DefaultValues.apiHost());
    public static final ConfigEntry<String>  apiPrefix          = register(decode(11917), "",             "",             () -> DefaultValues.apiPrefix());
    /**
     * Boolean.TRUE and Boolean.FALSE are the same instances that autoboxing a true or false
     * literal produces, so these defaults equal the literal false used by sentinelBoolean.
     */
    public static final ConfigEntry<Boolean> featureFlagEnabled       = register(decode(11918), Boolean.TRUE,  Boolean.TRUE,  () -> FeatureFlagHolder.isEnabled());

    /**
     * Of all the Boolean entries, this is the only one registered with a null supplier.
     */
    public static final ConfigEntry<Boolean> fixedFlag       = register(decode(11919), Boolean.FALSE, Boolean.FALSE,  null);

    public static final ConfigEntry<Boolean> proxySecondEnabled       = register(decode(11920), Boolean.FALSE, Boolean.FALSE, () -> ProxyFlags.isSecondEnabled());
    public static final ConfigEntry<Boolean> proxyFirstEnabled      = register(decode(11921), Boolean.FALSE, Boolean.FALSE, () -> ProxyFlags.isFirstEnabled());
    public static final ConfigEntry<Boolean> proxyThirdEnabled     = register(decode(11922), Boolean.FALSE, Boolean.FALSE, () -> ProxyFlags.isThirdEnabled());
    public static final ConfigEntry<Boolean> onboardingEnabled    = register(decode(11923), Boolean.TRUE,  Boolean.TRUE,  () -> OnboardingFlags.isEnabled());
    public static final ConfigEntry<Boolean> startupEnabled   = register(decode(11924), Boolean.FALSE, Boolean.FALSE, () -> StartupFlags.isEnabled());
    public static final ConfigEntry<Boolean> loggingEnabled   = register(decode(11925), Boolean.FALSE, Boolean.FALSE, () -> LoggingFlags.isEnabled());
    public static final ConfigEntry<Boolean> featureToggleSecondaryEnabled    = register(decode(11926), Boolean.FALSE, Boolean.FALSE, () -> FeatureToggleHolder.isSecondaryEnabled());
    public static final ConfigEntry<Boolean> permissionEnabled      = register(decode(11927), Boolean.FALSE, Boolean.FALSE, () -> PermissionFlags.isEnabled());
    public static final ConfigEntry<Boolean> widgetEnabled        = register(decode(11928), Boolean.TRUE,  Boolean.TRUE,  () -> WidgetFlags.isEnabled());
    public static final ConfigEntry<Boolean> purchaseEnabled   = register(decode(11929), Boolean.TRUE,  Boolean.TRUE,  () -> PurchaseFlags.isEnabled());
    /**
     * This default of 203600 is read through two names, since maxParseErrors below points at this
     * same entry object. The two names can never report different values.
     */
    public static final ConfigEntry<Integer> imageLimit    = register(decode(11930), 203600, 203600, () -> (int) ImageCacheSettings.limit());
    public static final ConfigEntry<Boolean> providerEnabled     = register(decode(11931), Boolean.FALSE, Boolean.FALSE, () -> ProviderHolder.isEnabled());
    public static final ConfigEntry<Boolean> remoteEnabled  = register(decode(11932), Boolean.FALSE, Boolean.FALSE, () -> RemoteFlags.isEnabled());
    public static final ConfigEntry<Boolean> featureActive    = register(decode(11933), Boolean.TRUE,  Boolean.TRUE,  () -> FeatureSetHolder.isActive());
    public static final ConfigEntry<Boolean> featureVerbose    = register(decode(11934), Boolean.TRUE,  Boolean.TRUE,  () -> FeatureSetHolder.isVerbose());
    public static final ConfigEntry<Boolean> messagingSecondEnabled     = register(decode(11935), Boolean.TRUE,  Boolean.TRUE,  () -> MessagingFlags.isSecondEnabled());
    public static final ConfigEntry<Boolean> messagingFirstEnabled      = register(decode(11936), Boolean.TRUE,  Boolean.TRUE,  () -> MessagingFlags.isFirstEnabled());
    public static final ConfigEntry<Boolean> messagingThirdEnabled   = register(decode(11937), Boolean.FALSE, Boolean.FALSE, () -> MessagingFlags.isThirdEnabled());
    public static final ConfigEntry<Boolean> featureSecondaryEnabled       = register(decode(11938), Boolean.FALSE, Boolean.FALSE, () -> FeatureHolder.isSecondaryEnabled());
    public static final ConfigEntry<Boolean> featureTertiaryEnabled  = register(decode(11939), Boolean.FALSE, Boolean.FALSE, () -> FeatureHolder.isTertiaryEnabled());
    public static final ConfigEntry<Boolean> debugFirstEnabled      = register(decode(11940), Boolean.TRUE,  Boolean.TRUE,  () -> DebugFlags.isFirstEnabled());
    public static final ConfigEntry<Boolean> debugSecondEnabled      = register(decode(11941), Boolean.TRUE,  Boolean.TRUE,  () -> DebugFlags.isSecondEnabled());
    public static final ConfigEntry<Boolean> reviewEnabled      = register(decode(11942), Boolean.TRUE,  Boolean.TRUE,  () -> ReviewFlags.isEnabled());
    /**
     * This entry is reached later under two more names, flagE0 and networkFlag, so a change to its
     * key or supplier affects all three.
     */
    public static final ConfigEntry<Boolean> networkFirstEnabled      = register(decode(11943), Boolean.TRUE,  Boolean.TRUE,  () -> NetworkFlags.isFirstEnabled());
    public static final ConfigEntry<Boolean> networkSecondEnabled         = register(decode(11944), Boolean.TRUE,  Boolean.TRUE,  () -> NetworkFlags.isSecondEnabled());
    public static final ConfigEntry<Boolean> localeEnabled      = register(decode(11945), Boolean.TRUE,  Boolean.TRUE,  () -> LocaleFlags.isEnabled());
    public static final ConfigEntry<Boolean> adEnabled            = register(decode(11946), Boolean.TRUE,  Boolean.TRUE,  () -> AdFlags.isEnabled());
    public static final ConfigEntry<Boolean> experiment3FirstEnabled    = register(decode(11947), Boolean.TRUE,  Boolean.TRUE,  () -> ExperimentFlags3.isFirstEnabled());
    public static final ConfigEntry<Boolean> experiment3SecondEnabled    = register(decode(11948), Boolean.FALSE, Boolean.FALSE, () -> ExperimentFlags3.isSecondEnabled());
    public static final ConfigEntry<Boolean> cacheEnabled      = register(decode(11949), Boolean.FALSE, Boolean.FALSE, () -> CacheFlags.isEnabled());
    public static final ConfigEntry<Boolean> experimentThirdEnabled  = register(decode(11950), Boolean.FALSE, Boolean.FALSE, () -> ExperimentFlags.isThirdEnabled());
    public static final ConfigEntry<Boolean> experimentFirstEnabled         = register(decode(11951), Boolean.FALSE, Boolean.FALSE, () -> ExperimentFlags.isFirstEnabled());
    public static final ConfigEntry<Boolean> experimentFifthEnabled     = register(decode(11952), Boolean.TRUE,  Boolean.TRUE,  () -> ExperimentFlags.isFifthEnabled());
    public static final ConfigEntry<Boolean> experimentFourthEnabled         = register(decode(11953), Boolean.TRUE,  Boolean.TRUE,  () -> ExperimentFlags.isFourthEnabled());
    public static final ConfigEntry<Boolean> experimentSecondEnabled      = register(decode(11954), Boolean.FALSE, Boolean.FALSE, () -> ExperimentFlags.isSecondEnabled());
    /**
     * The method references here and on the next line behave like the lambda form used elsewhere:
     * each calls its static getter when the supplier runs.
     */
    public static final ConfigEntry<Boolean> syncEnabled           = register(decode(11955), Boolean.FALSE, Boolean.FALSE, SyncFlags::isEnabled);
    public static final ConfigEntry<Boolean> backgroundEnabled    = register(decode(11956), Boolean.TRUE,  Boolean.TRUE,  BackgroundFlags::isEnabled);
    public static final ConfigEntry<Boolean> displayFirstEnabled      = register(decode(11957), Boolean.FALSE, Boolean.FALSE, () -> DisplayFlags.isFirstEnabled());
    public static final ConfigEntry<Boolean> displayThirdEnabled       = register(decode(11958), Boolean.FALSE, Boolean.FALSE, () -> DisplayFlags.isThirdEnabled());
    public static final ConfigEntry<Boolean> displaySecondEnabled        = register(decode(11959), Boolean.FALSE, Boolean.FALSE, () -> DisplayFlags.isSecondEnabled());
    public static final ConfigEntry<Boolean> displayFourthEnabled     = register(decode(11960), Boolean.FALSE, Boolean.FALSE, () -> DisplayFlags.isFourthEnabled());
    public static final ConfigEntry<Boolean> displayFifthEnabled     = register(decode(11961), Boolean.FALSE, Boolean.FALSE, () -> DisplayFlags.isFifthEnabled());
    public static final ConfigEntry<Boolean> displaySixthEnabled    = register(decode(11962), Boolean.FALSE, Boolean.FALSE, () -> DisplayFlags.isSixthEnabled());
    public static final ConfigEntry<Boolean> analyticsEnabled  = register(decode(11963), Boolean.FALSE, Boolean.FALSE, () -> AnalyticsFlags.isEnabled());
    public static final ConfigEntry<Boolean> notificationFirstEnabled   = register(decode(11964), Boolean.FALSE, Boolean.FALSE, () -> NotificationFlags.isFirstEnabled());
    public static final ConfigEntry<Boolean> notificationSecondEnabled       = register(decode(11965), Boolean.FALSE, Boolean.FALSE, () -> NotificationFlags.isSecondEnabled());
    /**
     * This field is not final, so it can be reassigned after class initialization. flagB1 copies
     * the reference once during initialization, so a later reassignment here leaves flagB1
     * pointing at the original entry.
     */
    public static ConfigEntry<Boolean> searchEnabled   = register(decode(11966), Boolean.FALSE, Boolean.FALSE, () -> SearchFlags.isEnabled());

    // Names the code reads for entries declared above (the keys are hidden, so no new entry can be made).
    public static final ConfigEntry<Boolean> receiverActionFlag = experimentFirstEnabled;
    /**
     * Aliases copy references, not values: receiverActionFlag, this field and
     * experimentFirstEnabled all point at one ConfigEntry, so == holds between them. They must
     * come after the register block, because a simple-name forward reference to a later static
     * field will not compile in an initializer.
     */
    public static final ConfigEntry<Boolean> queuedUploadsFlag = experimentFirstEnabled;
    /**
     * None of these initializers calls register, so entries grows by nothing here, and iterating
     * getRegistry meets each underlying entry only once however many names it has.
     */
    public static final ConfigEntry<Boolean> pendingDeleteFlag = experimentSecondEnabled;
    public static final ConfigEntry<Boolean> uploadUrlFeature = experimentThirdEnabled;
    public static final ConfigEntry<Boolean> RESET_INVALIDATES_METADATA = experimentFourthEnabled;
    public static final ConfigEntry<Boolean> BUNDLE_ARRAY_VALUES = experimentFifthEnabled;
    public static final ConfigEntry<Boolean> consentDefaultsFlag = displayFirstEnabled;
    public static final ConfigEntry<Boolean> uploadConsentParamsFlag = displaySecondEnabled;
    public static final ConfigEntry<Boolean> BUNDLE_CONSENT = displayThirdEnabled;
    public static final ConfigEntry<Boolean> DELAYED_RETRY = displayFourthEnabled;
    public static final ConfigEntry<Boolean> CONSENT_FIELDS = displayFifthEnabled;
    public static final ConfigEntry<Boolean> consentParamsFeature = displaySixthEnabled;
    /**
     * Several entries carry two aliases. For example, messagingFirstEnabled is reached as flagX0
     * and consentUpdateFlag, and messagingSecondEnabled as FALLBACK_ID_FLAG and QUEUED_UPLOADS.
     */
    public static final ConfigEntry<Boolean> flagX0 = messagingFirstEnabled;
    public static final ConfigEntry<Boolean> consentUpdateFlag = messagingFirstEnabled;
    public static final ConfigEntry<Boolean> FALLBACK_ID_FLAG = messagingSecondEnabled;
    public static final ConfigEntry<Boolean> QUEUED_UPLOADS = messagingSecondEnabled;
    public static final ConfigEntry<Boolean> EXTRA_ID_FIELD = messagingThirdEnabled;
    public static final ConfigEntry<Boolean> sessionIdFeature = messagingThirdEnabled;
    public static final ConfigEntry<Boolean> flagZ0 = notificationFirstEnabled;
    public static final ConfigEntry<Boolean> notificationFlag = notificationFirstEnabled;
    public static final ConfigEntry<Boolean> callbackExtraParamFlag = notificationSecondEnabled;
    public static final ConfigEntry<Boolean> SECOND_TRIGGER_PARAM = notificationSecondEnabled;
    public static final ConfigEntry<Boolean> flagE0 = networkFirstEnabled;
    public static final ConfigEntry<Boolean> networkFlag = networkFirstEnabled;
    public static final ConfigEntry<Boolean> flagI0 = experiment3FirstEnabled;
    public static final ConfigEntry<Boolean> paramLimitFeature = experiment3SecondEnabled;
    public static final ConfigEntry<Boolean> p3pImprovement = proxyFirstEnabled;
    public static final ConfigEntry<Boolean> deactivateV3 = proxySecondEnabled;
    public static final ConfigEntry<Boolean> SESSION_TIMER = purchaseEnabled;
    public static final ConfigEntry<Boolean> TRACKED_ID = widgetEnabled;
    public static final ConfigEntry<Boolean> pendingIdCleanupFlag = widgetEnabled;
    public static final ConfigEntry<Boolean> flagB1 = searchEnabled;
    public static final ConfigEntry<Boolean> stripUnqualifiedNames = adEnabled;
    public static final ConfigEntry<Boolean> customUploadHostEnabled = featureSecondaryEnabled;
    public static final ConfigEntry<Boolean> settingsSourceFlag = analyticsEnabled;
    public static final ConfigEntry<Boolean> AD_SETTINGS_FLAG = analyticsEnabled;
    public static final ConfigEntry<Boolean> CLIENT_INFO_FLAG = featureFlagEnabled;
    public static final ConfigEntry<Boolean> REFLECTION_DISABLED_FLAG = featureActive;
    public static final ConfigEntry<Boolean> eventTimestampFlag = featureVerbose;
    public static final ConfigEntry<Boolean> propertyTimestampFlag = featureVerbose;
    public static final ConfigEntry<Boolean> flagL0 = loggingEnabled;
    public static final ConfigEntry<Boolean> featureFlagM = providerEnabled;
    public static final ConfigEntry<Boolean> STARTUP_RETRY = startupEnabled;
    public static final ConfigEntry<Boolean> PROCESSOR_SESSION_CHECK = onboardingEnabled;
    public static final ConfigEntry<Boolean> BUNDLE_UPLOAD = syncEnabled;
    public static final ConfigEntry<Boolean> MANAGER_UPDATE = remoteEnabled;
    public static final ConfigEntry<Boolean> redactionFeature = cacheEnabled;
    public static final ConfigEntry<Boolean> versionTrimFeature = localeEnabled;
    /**
     * Aliases keep their entry's generic type, and the five non-Boolean ones here are Long, Long,
     * Integer, String and String. Pointing one at an entry of another type will not compile, since
     * ConfigEntry<Long> cannot be assigned to ConfigEntry<Integer>.
     */
    public static final ConfigEntry<Long> SYNC_SETTING = sentinelLong;
    public static final ConfigEntry<Long> ID_RETRY_WINDOW = refreshPeriodMs;
    /**
     * Because it shares imageLimit's entry, this name starts at 203600 and takes its supplied
     * value from ImageCacheSettings.limit.
     */
    public static final ConfigEntry<Integer> maxParseErrors = imageLimit;
    /**
     * This field and the next reuse the clientSecret and apiHost entries, so they read the same
     * decoded defaults and the same DefaultValues suppliers.
     */
    public static final ConfigEntry<String> eventParamMapping = clientSecret;
    public static final ConfigEntry<String> userPropertyMapping = apiHost;

    /**
     * Nothing here checks for a repeated key or null defaults, so registering one key twice leaves
     * two separate entries in the list. The method is public, so calls made after class
     * initialization also append, at the end of entries.
     */
    public static <V> ConfigEntry<V> register(String key, V defaultVal, V remoteDefault, DefaultSupplier<V> supplier) {
        // The arguments go into the constructor in the same order they arrive; register itself
        // does no validation.
        ConfigEntry<V> entry = new ConfigEntry<>(key, defaultVal, remoteDefault, supplier);
        // Because the static initializers run top to bottom, appending here makes the list order
        // match the field declaration order. The synchronized wrapper serializes this add with
        // other single calls on the list.
        entries.add(entry);
        return entry;
    }

    /**
     * Looks up a ChangeTarget for a URI built from decode(11967), registering Flag::onChange as
     * its change callback, and returns that target's values.
     */
    public static Map<String, String> readSettingsMap(Context context) {
        // A null context throws a NullPointerException here, before any lookup, because
        // getContentResolver is called on it directly.
        ChangeTarget settings =
                ChangeTarget.getInstance(context.getContentResolver(), UriUtils.buildUri(decode(11967)), Flag::onChange);
        if (settings == null) {
            // Collections.emptyMap is immutable, so a caller that tries to put into the result on
            // this path gets UnsupportedOperationException.
            return Collections.emptyMap();
        }
        // Whatever getValues yields goes back to the caller as is; this method neither copies nor
        // filters it.
        return settings.getValues();
    }

    /**
     * Returns the live synchronized list itself, not a snapshot. Later register calls show up in
     * it, and callers can add or remove entries. Iterating it requires synchronizing on the
     * returned list, as the Collections.synchronizedList contract demands.
     */
    public static List<ConfigEntry<?>> getRegistry() {
        return entries;
    }
}
