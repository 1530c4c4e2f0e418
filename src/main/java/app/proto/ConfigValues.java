/*
 * Holds application settings as static Flag objects, each bound to a table key and a default, and
 * exposes them through the ConfigProvider getters. The static initializer creates all of them from
 * one FlagBuilder, so they share the source that builder was set up with. The JVM finishes that
 * initializer before any getter can run. Getters keep no state of their own and return whatever
 * the flag's get yields at the moment of the call.
 */
package app.proto;

import app.net.StringTable;

public final class ConfigValues implements ConfigProvider {
	public static final Flag<Long> fetchTimeoutMillis;
	public static final Flag<Long> cacheExpirationMillis;
	public static final Flag<Long> batchLimit;
	public static final Flag<Long> defaultExpirationMillis;
	public static final Flag<String> emptyDefault;
	public static final Flag<String> serverUrl;
	public static final Flag<String> appVersion;
	public static final Flag<Long> pollIntervalMillis;
	public static final Flag<String> configNamespace;
	public static final Flag<Long> maxAttempts;
	public static final Flag<Long> queueCapacity;
	public static final Flag<Long> maxPayloadBytes;
	public static final Flag<Long> batchSize;
	public static final Flag<Long> eventLimit;
	public static final Flag<Long> retentionDays;
	public static final Flag<Long> retryDays;
	public static final Flag<Long> sessionTimeoutMillis;
	public static final Flag<Long> backoffMillis;
	public static final Flag<Long> reportingIntervalMillis;
	public static final Flag<String> debugTag;
	public static final Flag<Long> connectTimeoutMillis;
	public static final Flag<Long> retentionMillis;
	public static final Flag<Long> hourMillis;
	public static final Flag<Long> shortTimeoutMillis;
	public static final Flag<String> fallbackString;
	public static final Flag<Long> cacheMaxAgeMillis;
	public static final Flag<String> signatureKey;
	public static final Flag<String> profileName;
	public static final Flag<String> optOutTag;
	public static final Flag<String> fallbackValue;
	public static final Flag<Long> weekMillis;
	public static final Flag<Long> sessionGraceMillis;
	public static final Flag<Long> halfDayMillis;
	public static final Flag<Long> socketTimeoutMillis;
	public static final Flag<Long> oneHourMillis;
	public static final Flag<Long> maxBufferBytes;
	public static final Flag<Long> scanLimit;
	public static final Flag<Long> flushIntervalMillis;
	public static final Flag<Long> tickMillis;
	public static final Flag<Long> pollMillis;
	public static final Flag<Long> maxCacheBytes;
	public static final Flag<Long> maxRecordBytes;
	public static final Flag<Long> monthMillis;
	public static final Flag<Long> maxConcurrency;
	public static final Flag<Long> maxChunkBytes;
	public static final Flag<Long> maxHops;
	public static final Flag<Long> halfHourMillis;
	public static final Flag<String> defaultLocale;
	public static final Flag<Long> sessionHourMillis;
	public static final Flag<String> regionCode;

	static {
		// One builder is created here and reused for every flag below. Its source is the Uri that
		// UriUtils.buildUri makes from a table string, and that Uri is cached per input.
		FlagBuilder builder = new FlagBuilder(UriUtils.buildUri(StringTable.____7(6685))).withOverrides().withDefaults();
		// Defaults are plain counts or millisecond spans. For example, 10000L is 10 seconds and
		// 3600000L is 60 × 60 × 1000, one hour.
		fetchTimeoutMillis = builder.createLong(StringTable.____7(6686), 10000L);
		cacheExpirationMillis = builder.createLong(StringTable.____7(6687), 3600000L);
		batchLimit = builder.createLong(StringTable.____7(6688), 100L);
		// 86,400,000 ms is 24 × 3,600,000, one day. reportingIntervalMillis and cacheMaxAgeMillis
		// use the same default under their own keys, so changing one key leaves the others as they
		// were.
		defaultExpirationMillis = builder.createLong(StringTable.____7(6689), 86400000L);
		emptyDefault = builder.createString(StringTable.____7(6690), StringTable.____7(6691));
		serverUrl = builder.createString(StringTable.____7(6692), StringTable.____7(6693));
		String appVersionKey = StringTable.____7(6694);
		// Shared by appVersion and fallbackValue as their default.
		String sharedDefault = StringTable.____7(6695);
		appVersion = builder.createString(appVersionKey, sharedDefault);
		pollIntervalMillis = builder.createLong(StringTable.____7(6696), 1000L);
		configNamespace = builder.createString(StringTable.____7(6697), StringTable.____7(6698));
		maxAttempts = builder.createLong(StringTable.____7(6699), 4L);
		queueCapacity = builder.createLong(StringTable.____7(6700), 100L);
		maxPayloadBytes = builder.createLong(StringTable.____7(6701), 100000L);
		batchSize = builder.createLong(StringTable.____7(6702), 50L);
		eventLimit = builder.createLong(StringTable.____7(6703), 200L);
		// These defaults, 27 and 7, are small counts rather than millisecond spans like most of
		// their neighbors.
		retentionDays = builder.createLong(StringTable.____7(6704), 27L);
		retryDays = builder.createLong(StringTable.____7(6705), 7L);
		sessionTimeoutMillis = builder.createLong(StringTable.____7(6706), 60000L);
		backoffMillis = builder.createLong(StringTable.____7(6707), 500L);
		reportingIntervalMillis = builder.createLong(StringTable.____7(6708), 86400000L);
		debugTag = builder.createString(StringTable.____7(6709), "");
		connectTimeoutMillis = builder.createLong(StringTable.____7(6710), 10000L);
		// 604,800,000 ms is 7 × 86,400,000, seven days. weekMillis below has the same default but
		// reads a separate key.
		retentionMillis = builder.createLong(StringTable.____7(6711), 604800000L);
		// This one, cacheExpirationMillis, oneHourMillis and sessionHourMillis all default to
		// 3,600,000 ms, yet each can differ because each has its own key.
		hourMillis = builder.createLong(StringTable.____7(6712), 3600000L);
		shortTimeoutMillis = builder.createLong(StringTable.____7(6713), 5000L);
		fallbackString = builder.createString(StringTable.____7(6714), StringTable.____7(6715));
		cacheMaxAgeMillis = builder.createLong(StringTable.____7(6716), 86400000L);
		signatureKey = builder.createString(StringTable.____7(6717), StringTable.____7(6718));
		profileName = builder.createString(StringTable.____7(6719), StringTable.____7(6720));
		optOutTag = builder.createString(StringTable.____7(6721), "");
		fallbackValue = builder.createString(StringTable.____7(6722), sharedDefault);
		weekMillis = builder.createLong(StringTable.____7(6723), 604800000L);
		// 7,200,000 ms is 2 × 3,600,000, two hours. The next flag's 43,200,000 ms is twelve hours.
		sessionGraceMillis = builder.createLong(StringTable.____7(6724), 7200000L);
		halfDayMillis = builder.createLong(StringTable.____7(6725), 43200000L);
		socketTimeoutMillis = builder.createLong(StringTable.____7(6726), 15000L);
		oneHourMillis = builder.createLong(StringTable.____7(6727), 3600000L);
		// 65,536 is 2^16, a 64 KiB default; maxChunkBytes uses the same value.
		maxBufferBytes = builder.createLong(StringTable.____7(6728), 65536L);
		scanLimit = builder.createLong(StringTable.____7(6729), 100L);
		flushIntervalMillis = builder.createLong(StringTable.____7(6730), 500L);
		tickMillis = builder.createLong(StringTable.____7(6731), 1000L);
		pollMillis = builder.createLong(StringTable.____7(6732), 1000L);
		maxCacheBytes = builder.createLong(StringTable.____7(6733), 100000L);
		maxRecordBytes = builder.createLong(StringTable.____7(6734), 50000L);
		// 2,419,200,000 ms is 28 × 86,400,000, 28 days. It is above Integer.MAX_VALUE
		// (2,147,483,647), so the L suffix is required for the literal to compile.
		monthMillis = builder.createLong(StringTable.____7(6735), 2419200000L);
		maxConcurrency = builder.createLong(StringTable.____7(6736), 10L);
		maxChunkBytes = builder.createLong(StringTable.____7(6737), 65536L);
		maxHops = builder.createLong(StringTable.____7(6738), 6L);
		// 1,800,000 ms is 30 × 60,000, thirty minutes.
		halfHourMillis = builder.createLong(StringTable.____7(6739), 1800000L);
		defaultLocale = builder.createString(StringTable.____7(6740), StringTable.____7(6741));
		sessionHourMillis = builder.createLong(StringTable.____7(6742), 3600000L);
		regionCode = builder.createString(StringTable.____7(6743), StringTable.____7(6744));
	}

	/**
	 * The Long from the flag is unboxed to long here, and in every other long getter; a null value
	 * would throw NullPointerException.
	 */
	@Override
	public long getHalfDayMillis() {
		return halfDayMillis.get();
	}

	@Override
	public long getMaxCacheBytes() {
		return maxCacheBytes.get();
	}

	@Override
	public long getShortTimeoutMillis() {
		return shortTimeoutMillis.get();
	}

	@Override
	public long getMaxChunkBytes() {
		return maxChunkBytes.get();
	}

	/**
	 * Returns 1,800,000 by default, half of the 3,600,000 that the one-hour getters return.
	 */
	@Override
	public long getHalfHourMillis() {
		return halfHourMillis.get();
	}

	@Override
	public long getBackoffMillis() {
		return backoffMillis.get();
	}

	@Override
	public long getFlushIntervalMillis() {
		return flushIntervalMillis.get();
	}

	@Override
	public long getSocketTimeoutMillis() {
		return socketTimeoutMillis.get();
	}

	@Override
	public long getMaxRecordBytes() {
		return maxRecordBytes.get();
	}

	@Override
	public long getCacheMaxAgeMillis() {
		return cacheMaxAgeMillis.get();
	}

	@Override
	public long getMaxHops() {
		return maxHops.get();
	}

	@Override
	public long getReportingIntervalMillis() {
		return reportingIntervalMillis.get();
	}

	@Override
	public long getSessionHourMillis() {
		return sessionHourMillis.get();
	}

	/**
	 * A day count, not milliseconds: 27 by default.
	 */
	@Override
	public long getRetentionDays() {
		return retentionDays.get();
	}

	@Override
	public long getOneHourMillis() {
		return oneHourMillis.get();
	}

	/**
	 * The default spans 28 days (2,419,200,000 ms), not a calendar month.
	 */
	@Override
	public long getMonthMillis() {
		return monthMillis.get();
	}

	/**
	 * Shares the 604,800,000 ms default with getRetentionMillis, but the two read different keys.
	 */
	@Override
	public long getWeekMillis() {
		return weekMillis.get();
	}

	@Override
	public long getFetchTimeoutMillis() {
		return fetchTimeoutMillis.get();
	}

	@Override
	public long getCacheExpirationMillis() {
		return cacheExpirationMillis.get();
	}

	@Override
	public long getBatchLimit() {
		return batchLimit.get();
	}

	@Override
	public long getDefaultExpirationMillis() {
		return defaultExpirationMillis.get();
	}

	@Override
	public long getBatchSize() {
		return batchSize.get();
	}

	@Override
	public long getPollIntervalMillis() {
		return pollIntervalMillis.get();
	}

	@Override
	public long getMaxAttempts() {
		return maxAttempts.get();
	}

	@Override
	public long getQueueCapacity() {
		return queueCapacity.get();
	}

	@Override
	public long getMaxPayloadBytes() {
		return maxPayloadBytes.get();
	}

	/**
	 * A day count, 7 by default, not a millisecond value.
	 */
	@Override
	public long getRetryDays() {
		return retryDays.get();
	}

	@Override
	public long getEventLimit() {
		return eventLimit.get();
	}

	@Override
	public long getConnectTimeoutMillis() {
		return connectTimeoutMillis.get();
	}

	@Override
	public long getPollMillis() {
		return pollMillis.get();
	}

	@Override
	public long getMaxBufferBytes() {
		return maxBufferBytes.get();
	}

	@Override
	public long getTickMillis() {
		return tickMillis.get();
	}

	@Override
	public long getMaxConcurrency() {
		return maxConcurrency.get();
	}

	@Override
	public long getSessionGraceMillis() {
		return sessionGraceMillis.get();
	}

	@Override
	public long getRetentionMillis() {
		return retentionMillis.get();
	}

	@Override
	public long getScanLimit() {
		return scanLimit.get();
	}

	@Override
	public long getSessionTimeoutMillis() {
		return sessionTimeoutMillis.get();
	}

	/**
	 * String getters return the flag's value as it is, without unboxing or conversion.
	 */
	@Override
	public String getProfileName() {
		return profileName.get();
	}

	@Override
	public String getRegionCode() {
		return regionCode.get();
	}

	@Override
	public String getConfigNamespace() {
		return configNamespace.get();
	}

	@Override
	public String getOptOutTag() {
		return optOutTag.get();
	}

	@Override
	public String getDebugTag() {
		return debugTag.get();
	}

	/**
	 * By default this returns the same shared table string as getAppVersion, since both flags were
	 * created with sharedDefault.
	 */
	@Override
	public String getFallbackValue() {
		return fallbackValue.get();
	}

	@Override
	public String getServerUrl() {
		return serverUrl.get();
	}

	@Override
	public String getSignatureKey() {
		return signatureKey.get();
	}

	@Override
	public String getDefaultLocale() {
		return defaultLocale.get();
	}

	@Override
	public String getAppVersion() {
		return appVersion.get();
	}
}
