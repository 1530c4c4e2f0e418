/*
 * Read-only view of numeric and string settings, where each getter returns one current value.
 * ConfigValues implements it by reading a single static Flag per getter. Callers can therefore
 * depend on this interface instead of on those flags.
 */
package app.proto;

public interface ConfigProvider {
	/**
	 * ConfigValues defaults this to 10000, which is 10 seconds if read as milliseconds.
	 */
	long getFetchTimeoutMillis();

	long getCacheExpirationMillis();

	long getBatchLimit();

	long getDefaultExpirationMillis();

	String getServerUrl();

	String getAppVersion();

	long getPollIntervalMillis();

	String getConfigNamespace();

	long getMaxAttempts();

	long getQueueCapacity();

	long getMaxPayloadBytes();

	long getBatchSize();

	long getEventLimit();

	long getRetentionDays();

	long getRetryDays();

	long getSessionTimeoutMillis();

	long getBackoffMillis();

	long getReportingIntervalMillis();

	String getDebugTag();

	long getConnectTimeoutMillis();

	long getRetentionMillis();

	long getShortTimeoutMillis();

	String getFallbackValue();

	long getCacheMaxAgeMillis();

	String getSignatureKey();

	String getProfileName();

	String getOptOutTag();

	long getWeekMillis();

	long getSessionGraceMillis();

	long getHalfDayMillis();

	long getSocketTimeoutMillis();

	long getOneHourMillis();

	long getMaxBufferBytes();

	long getScanLimit();

	long getFlushIntervalMillis();

	long getTickMillis();

	long getPollMillis();

	long getMaxCacheBytes();

	long getMaxRecordBytes();

	long getMonthMillis();

	long getMaxConcurrency();

	long getMaxChunkBytes();

	long getMaxHops();

	long getHalfHourMillis();

	String getDefaultLocale();

	long getSessionHourMillis();

	String getRegionCode();
}
