/*
 * Builds one gzipped upload batch for a single event of an app, using the app's stored record,
 * consent settings, user counters and per-event statistics inside one storage transaction.
 * buildUploadBundle first checks a per-app flag and two accepted event names. It then fills an
 * UploadEvent builder from the record, device info and counters, attaches the event with its
 * parameters and running count, and saves the updated counter, stats and record before marking the
 * transaction successful. Compression runs only after the transaction has ended. rejectSecurity
 * turns an identifier plus the event time into a SHA-256 hex digest for the two token fields.
 */
package app.measurement;

import app.net.StringTable;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import app.proto.DisplayFlags;
import app.proto.MessagingFlags;

import app.proto.UploadEvent;
import app.proto.CounterList;
import app.proto.EventCounter;
import app.proto.EventMessage;
import app.proto.EventField;
import app.proto.UserProperty;
import app.proto.UploadBatch;

import app.common.Preconditions;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class BundleUploader extends app.measurement.LifecycleComponent {

    public static final String logFeatureOff = null;
    public static final String newCountOrigin = null;
    public static final String countParam = null;
    public static final String platformValue = null;
    public static final String logAppInactive = null;
    public static final String logSerializeFailed = null;
    public static final String secondEventName = null;
    public static final String logPrimaryTokenFailed = null;
    public static final String conditionalParam = null;
    public static final String logUnsupportedEvent = null;
    /**
     * Counter name searched for among the stored counts; when no counter has it, or the match has
     * no value, a counter named newCountName with origin newCountOrigin is created and saved
     * instead.
     */
    public static final String wantedCountName = null;
    public static final String logBundleProgress = null;
    public static final String logAppMissing = null;
    public static final String logSecondaryTokenFailed = null;
    public static final String flagParam = null;
    public static final String firstEventName = null;
    public static final String originParam = null;
    public static final String newCountName = null;

    // The string constants above are filled in at class load time.
    static {
        StringTable.populate(BundleUploader.class, 21892, 21909);
    }

    public BundleUploader(AnalyticsCore context) {
        super(context);
    }

    @Override
    public final boolean onInitialize() {
        return false;
    }

    /**
     * Must be called on the core's verified thread with a non-null event and a non-empty app id.
     * Returns an empty array when the per-app flag is off, the app record is missing or inactive,
     * or a token digest is refused. Returns null for an unsupported event name or a compression
     * failure, and otherwise the gzipped batch.
     */
    public final byte[] buildUploadBundle(EventParcel event, String appId) {
        String countKey = BundleUploader.countParam;
        checkInitialized();
        core.verifyThread();
        Preconditions.checkNotNull(event);
        Preconditions.checkNotEmpty(appId);
        // Checked before the event name, so a disabled app gets an empty array even for a name
        // that would be unsupported.
        if (!getConfig().readBooleanFlag(appId, ConfigRegistry.BUNDLE_UPLOAD)) {
            getLogger2().getDebugLogger().logArg(BundleUploader.logFeatureOff, appId);
            return new byte[0];
        }
        String eventName = event.name;
        // Any name other than the two constants is logged and returns null, unlike the empty array
        // of the other refusals.
        if (!BundleUploader.firstEventName.equals(eventName) && !BundleUploader.secondEventName.equals(eventName)) {
            getLogger2().getDebugLogger().logArgs(BundleUploader.logUnsupportedEvent,
                    appId, event.name);
            return null;
        } else {
            UploadBatch.Builder batchBuilder = UploadBatch.newBuilder();
            // The early returns below all happen before any write and still pass through the
            // finally block that ends the transaction; setTransactionSuccessful is reached only at
            // the end of the full path.
            getEventManager().beginTransaction();
            try {
                EventRecord eventRecord = getEventManager().getAppRecord(
                        appId);
                if (eventRecord == null) {
                    getLogger2().getDebugLogger().logArg(BundleUploader.logAppMissing,
                            appId);
                    return new byte[0];
                } else if (!eventRecord.isActive()) {
                    getLogger2().getDebugLogger().logArg(BundleUploader.logAppInactive, appId);
                    return new byte[0];
                } else {
                    // Format version 1 and the platform constant go into every bundle; the
                    // optional string fields that follow are set only when non-empty.
                    UploadEvent.Builder b = UploadEvent.newBuilder().setFormatVersion(1).setPlatform(BundleUploader.platformValue);
                    if (!TextUtils.isEmpty(eventRecord.getAppId())) {
                        b.setAppId(eventRecord.getAppId());
                    }
                    if (!TextUtils.isEmpty(eventRecord.getInstanceId())) {
                        b.setInstanceId(Preconditions.checkNotNull(eventRecord.getInstanceId()));
                    }
                    if (!TextUtils.isEmpty(eventRecord.getAppVersion())) {
                        b.setAppVersion(Preconditions.checkNotNull(eventRecord.getAppVersion()));
                    }
                    // A version code equal to Integer.MIN_VALUE is left out; any other value is
                    // narrowed from long to int, so values outside the int range wrap.
                    if (eventRecord.getVersionCode() != -2147483648L) {
                        b.setVersionCode((int) eventRecord.getVersionCode());
                    }
                    b.setLibraryVersion(eventRecord.getLibraryVersion()).setBuildHash(eventRecord.getBuildHash());
                    String primaryId = eventRecord.getPrimaryId();
                    String secondaryId = eventRecord.getSecondaryId();
                    // The primary id wins: the secondary id is set only when the primary is empty,
                    // so at most one of the two is sent.
                    if (!TextUtils.isEmpty(primaryId)) {
                        b.setPrimaryId(primaryId);
                    } else if (!TextUtils.isEmpty(secondaryId)) {
                        b.setSecondaryId(secondaryId);
                    }
                    b.setMeasurementFlag(eventRecord.getMeasurementFlag());
                    ConsentSettings consentSettings = core.getAppSettings(appId);
                    b.setStatusFlag(eventRecord.getStatusFlag());
                    String overrideId = core.getAppSettingsHolder().getAppIdOverride();
                    // All four conditions must hold; b.getAppId() reads back the id set above,
                    // which was left unset when the record's app id was empty.
                    if (core.isEnabled() && getConfig().isFlagEnabled(b.getAppId())
                            && consentSettings.allowsPrimaryId() && !TextUtils.isEmpty(overrideId)) {
                        b.setOverrideId(overrideId);
                    }
                    b.setConfigState(consentSettings.encode());
                    // The lookup pair carries the id to hash as its first element and an optional
                    // Boolean flag as its second.
                    if (consentSettings.allowsPrimaryId() && eventRecord.isIdEnabled()) {
                        Pair idPair = getUploader().lookupAppIdIfAllowed(eventRecord.getAppId(), consentSettings);
                        if (eventRecord.isIdEnabled() && idPair != null && !TextUtils.isEmpty((CharSequence) idPair.first)) {
                            try {
                                // The token is the digest of the id with the event timestamp
                                // appended as decimal text, e.g. id abc and timestamp 1000 hash
                                // the string abc1000; if rejectSecurity throws, the whole bundle
                                // is abandoned with an empty array.
                                b.setPrimaryToken(rejectSecurity((String) idPair.first, Long.toString(event.timestamp)));
                            } catch (SecurityException e) {
                                getLogger2().getDebugLogger().logArg(BundleUploader.logPrimaryTokenFailed,
                                        e.getMessage());
                                return new byte[0];
                            }
                            Object second = idPair.second;
                            if (second != null) {
                                b.setTokenFlag((Boolean) second);
                            }
                        }
                    }
                    // Device info is checked for initialization before each read of its values,
                    // and the timezone offset is narrowed to int.
                    getDeviceInfo().verifyInitialized();
                    UploadEvent.Builder deviceBuilder = b.setDeviceModel(Build.MODEL);
                    getDeviceInfo().verifyInitialized();
                    deviceBuilder.setOsVersion(Build.VERSION.RELEASE).setTimezoneOffset((int) getDeviceInfo().getTimeZoneOffsetMinutes()).setLocale(getDeviceInfo().getLocaleKey());
                    try {
                        // The secondary token depends only on secondary-id consent, not on the
                        // primary-id checks above, and is hashed with the same event timestamp.
                        if (consentSettings.allowsSecondaryId() && eventRecord.getSecondaryToken() != null) {
                            b.setSecondaryToken(rejectSecurity(Preconditions.checkNotNull(eventRecord.getSecondaryToken()), Long.toString(event.timestamp)));
                        }
                    } catch (SecurityException e2) {
                        getLogger2().getDebugLogger().logArg(BundleUploader.logSecondaryTokenFailed, e2.getMessage());
                        return new byte[0];
                    }
                    if (!TextUtils.isEmpty(eventRecord.getInstallationId())) {
                        b.setInstallationId(Preconditions.checkNotNull(eventRecord.getInstallationId()));
                    }
                    String recordAppId = eventRecord.getAppId();
                    // This list is appended to below, so a newly created counter is both saved and
                    // sent as a property in this same bundle.
                    List<UserAttributeRecord> counts = getEventManager().getCounts(recordAppId);
                    Iterator<UserAttributeRecord> it = counts.iterator();
                    UserAttributeRecord eventCount = null;
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        UserAttributeRecord candidate = it.next();
                        // Stops at the first counter with the wanted name; any later duplicate is
                        // ignored.
                        if (BundleUploader.wantedCountName.equals(candidate.name)) {
                            eventCount = candidate;
                            break;
                        }
                    }
                    if (eventCount == null || eventCount.value == null) {
                        // The new counter takes the current clock time and 0L.
                        UserAttributeRecord newCount = new UserAttributeRecord(recordAppId, BundleUploader.newCountOrigin, BundleUploader.newCountName, getClock().currentTimeMillis(), 0L);
                        counts.add(newCount);
                        getEventManager().saveCount(newCount);
                    }
                    // Properties keep the list's order, and each value is set on its builder by
                    // the event store.
                    UserProperty[] properties = new UserProperty[counts.size()];
                    for (int i = 0; i < counts.size(); i++) {
                        UserProperty.Builder propertyBuilder = UserProperty.newBuilder().setName(counts.get(i).name).setTimestamp(counts.get(i).timestamp);
                        getEventStore().setUserPropertyValue(propertyBuilder, counts.get(i).value);
                        properties[i] = propertyBuilder.build();
                    }
                    b.setProperties(Arrays.asList(properties));
                    getEventStore().addFirstOpenParam(b);
                    // Both the display flag and the consent-fields default must be on before
                    // core.applyTo runs on the record and builder.
                    if (DisplayFlags.isEnabled() && getConfig().getDefaultBooleanFlag(
                            ConfigRegistry.CONSENT_FIELDS)) {
                        core.applyTo(eventRecord, b);
                    }
                    EventData eventData = EventData.fromEvent(event);
                    // Merging comes before trimming, so the sample-size limit applies to the
                    // merged bundle.
                    getBundleUtils().copyMissingParams(eventData.params, getEventManager().getStoredParams(appId));
                    getBundleUtils().trimEventParams(eventData, getConfig().getMaxSampleSize(appId));
                    Bundle bundle = eventData.params;
                    // flagParam and countKey start at 1 on every bundle; for a primary app id,
                    // conditionalParam and countKey are each also passed to increment with 1.
                    bundle.putLong(BundleUploader.flagParam, 1L);
                    getLogger2().getDebugLogger().log(BundleUploader.logBundleProgress);
                    bundle.putLong(countKey, 1L);
                    bundle.putString(BundleUploader.originParam, event.origin);
                    if (getBundleUtils().isPrimaryAppId(b.getAppId())) {
                        getBundleUtils().increment(bundle, BundleUploader.conditionalParam, 1L);
                        getBundleUtils().increment(bundle, countKey, 1L);
                    }
                    // With no stored stats, fresh stats start with zero counts and this event's
                    // timestamp, and the previous timestamp is 0; otherwise the stored last
                    // timestamp is kept before withTimestamp derives the updated stats.
                    EventStats storedStats = getEventManager().getEventStats(appId, event.name);
                    EventStats eventStats;
                    long lastTimestamp;
                    if (storedStats == null) {
                        eventStats = new EventStats(appId, event.name, 0L, 0L, event.timestamp, 0L, null, null, null, null);
                        lastTimestamp = 0L;
                    } else {
                        lastTimestamp = storedStats.lastTimestamp;
                        eventStats = storedStats.withTimestamp(event.timestamp);
                    }
                    // Saved before the message is built, so the count sent in the counter list is
                    // the saved one.
                    getEventManager().saveEventStats(eventStats);
                    EventParams eventParams = new EventParams(core.getAppSettingsHolder(), appId, event.name, event.origin, event.timestamp, lastTimestamp, bundle);
                    EventMessage.Builder eventBuilder = EventMessage.newBuilder().setName(eventParams.name).setOrigin(eventParams.origin).setTimestamp(eventParams.creationTimestamp);
                    for (String key : eventParams.params) {
                        EventField.Builder paramBuilder = EventField.newBuilder().setName(key);
                        Object value = eventParams.params.get(key);
                        // Keys whose value is null are skipped and never reach the message.
                        if (value != null) {
                            getEventStore().setParamValue(paramBuilder, value);
                            eventBuilder.addParam(paramBuilder);
                        }
                    }
                    b.addEvent(eventBuilder).setCounters(CounterList.newBuilder().addCounter(EventCounter.newBuilder().setCount(eventStats.count).setName(event.name)));
                    // Filters are evaluated with an empty list, the bundle's properties, and the
                    // event timestamp as both bounds.
                    b.setEvaluation(getWorker().updateFilters(eventRecord.getAppId(), Collections.emptyList(), b.getPropertyList(), eventBuilder.getTimestamp(), eventBuilder.getTimestamp()));
                    // A single-event bundle starts and ends at that event's timestamp.
                    if (eventBuilder.hasTimestamp()) {
                        b.setStartTimestamp(eventBuilder.getTimestamp()).setEndTimestamp(eventBuilder.getTimestamp());
                    }
                    // Zero means the record holds no value; when only a start is stored it doubles
                    // as the previous end, e.g. start 500 and end 0 give previousStart 500 and
                    // previousEnd 500.
                    long start = eventRecord.getStartTimestamp();
                    if (start != 0L) {
                        b.setPreviousStart(start);
                    }
                    long end = eventRecord.getEndTimestamp();
                    if (end != 0L) {
                        b.setPreviousEnd(end);
                    } else if (start != 0L) {
                        b.setPreviousEnd(start);
                    }
                    String extraId = eventRecord.getExtraId();
                    if (MessagingFlags.isEnabled()
                            && getConfig().readBooleanFlag(appId, ConfigRegistry.EXTRA_ID_FIELD) && extraId != null) {
                        b.setExtraId(extraId);
                    }
                    eventRecord.verify();
                    // The stored sequence is narrowed to int, and the upload time is read from
                    // getClock().
                    b.setSequence((int) eventRecord.getSequence()).setClientVersion(82001L).setUploadTime(getClock().currentTimeMillis()).setActive(true);
                    if (getConfig().getDefaultBooleanFlag(ConfigRegistry.MANAGER_UPDATE)) {
                        core.update(b.getAppId(), b);
                    }
                    batchBuilder.addBundle(b);
                    // The record keeps this bundle's start and end, which the next call reads back
                    // as previousStart and previousEnd.
                    eventRecord.setStartTimestamp(b.getStartTimestamp());
                    eventRecord.setEndTimestamp(b.getEndTimestamp());
                    getEventManager().saveAppRecord(eventRecord);
                    getEventManager().setTransactionSuccessful();
                }
            } finally {
                getEventManager().endTransaction();
            }
            // Compression runs after the transaction was marked successful and ended, so a failure
            // here returns null without undoing the saved counter, stats or record; the app id is
            // logged wrapped as sensitive.
            try {
                return getEventStore().gzip(batchBuilder.build().toByteArray());
            } catch (IOException e3) {
                Logger errorLogger = getLogger2().getErrorLogger();
                Object wrapSensitive = AppLogger.wrapSensitive(appId);
                errorLogger.logArgs(BundleUploader.logSerializeFailed, wrapSensitive, e3);
                return null;
            }
        }
    }

    /**
     * The id goes out as a digest bound to the event time, never in the clear; an empty id or
     * time is refused.
     */
    public static String rejectSecurity(String value, String token) {
        // buildUploadBundle catches the resulting SecurityException and returns an empty array.
        if (TextUtils.isEmpty(value) || TextUtils.isEmpty(token)) {
            throw new SecurityException(StringTable.get(15530));
        }
        try {
            // Value and token are joined with no separator and encoded as UTF-8 before hashing.
            byte[] digest = java.security.MessageDigest.getInstance("SHA-256")
                    .digest((value + token).getBytes(java.nio.charset.StandardCharsets.UTF_8));
            // Signum 1 reads the digest as a positive number, and toString(16) drops leading
            // zeros, so the result can be shorter than 64 hex characters; e.g. a digest starting
            // with byte 0x0f gives a string starting with f.
            return new java.math.BigInteger(1, digest).toString(16);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new SecurityException(e);
        }
    }
}
