/*
 * Static accessors that each return one tuning value, as a long or a String, from a single shared
 * ConfigValues provider without changing it. Nothing is stored here: every call goes through the
 * memoizing supplier to one provider getter. The provider is therefore built on the first call of
 * any accessor and reused by all later ones. Each result is whatever the called getter gives,
 * which does not always match the method's own name.
 */
package app.proto;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

/**
 * The tuning values that ConfigRegistry's entries take as their defaults, under the entries' names:
 * each reads its ConfigValues flag (made once, on the first read). The code names no pairs; they
 * are paired by default value and kind, and by name where one fits.
 */
public final class DefaultValues {
    /**
     * Suppliers.memoize runs ConfigValues::new at most once as long as it succeeds, and hands
     * every thread that same instance. If the constructor throws, the exception reaches the caller
     * and the next get tries again. The field is typed as ConfigProvider, so only that interface's
     * getters are reachable here.
     */
    private static final Supplier<ConfigProvider> values = Suppliers.memoize(ConfigValues::new);

    public static long fetchTimeoutMs() {
        return values.get().getFetchTimeoutMillis();
    }

    public static long syncIntervalMs() {
        return values.get().getCacheExpirationMillis();
    }

    public static long dailyIntervalMs() {
        return values.get().getDefaultExpirationMillis();
    }

    public static long maxAgeMs() {
        return values.get().getCacheMaxAgeMillis();
    }

    /**
     * Returns the provider's app version string; secondaryEndpoint below returns its config
     * namespace.
     */
    public static String primaryEndpoint() {
        return values.get().getAppVersion();
    }

    public static String secondaryEndpoint() {
        return values.get().getConfigNamespace();
    }

    public static long batchSize() {
        return values.get().getBatchLimit();
    }

    public static long bufferSize() {
        return values.get().getMaxBufferBytes();
    }

    public static long readBufferSize() {
        return values.get().getMaxChunkBytes();
    }

    public static long pollLimit() {
        return values.get().getPollMillis();
    }

    public static long maxRecords() {
        return values.get().getMaxPayloadBytes();
    }

    public static long retryLimit() {
        return values.get().getPollIntervalMillis();
    }

    public static long cacheSizeBytes() {
        return values.get().getMaxRecordBytes();
    }

    public static long queueCapacity() {
        return values.get().getQueueCapacity();
    }

    /**
     * maxRetries gives the provider's concurrency limit, and threadCount below gives its attempt
     * limit; trace a value by the getter called, not by this method's name.
     */
    public static long maxRetries() {
        return values.get().getMaxConcurrency();
    }

    public static long logLimit() {
        return values.get().getMaxCacheBytes();
    }

    public static String userAgent() {
        return values.get().getProfileName();
    }

    public static long refreshPeriodMs() {
        return values.get().getHalfDayMillis();
    }

    public static long sessionTimeoutMs() {
        return values.get().getSessionHourMillis();
    }

    public static long keepAliveMs() {
        return values.get().getOneHourMillis();
    }

    public static long connectTimeoutMs() {
        return values.get().getConnectTimeoutMillis();
    }

    public static long tickMs() {
        return values.get().getTickMillis();
    }

    public static long debounceMs() {
        return values.get().getBackoffMillis();
    }

    public static long minuteMs() {
        return values.get().getSessionTimeoutMillis();
    }

    public static long dayIntervalMs() {
        return values.get().getReportingIntervalMillis();
    }

    public static long weekIntervalMs() {
        return values.get().getWeekMillis();
    }

    public static long heartbeatMs() {
        return values.get().getSocketTimeoutMillis();
    }

    public static long halfHourMs() {
        return values.get().getHalfHourMillis();
    }

    public static long sampleCount() {
        return values.get().getMaxHops();
    }

    public static long monthIntervalMs() {
        return values.get().getMonthMillis();
    }

    public static long threadCount() {
        return values.get().getMaxAttempts();
    }

    public static long pageSize() {
        return values.get().getEventLimit();
    }

    public static long requestTimeoutMs() {
        return values.get().getShortTimeoutMillis();
    }

    public static long resultLimit() {
        return values.get().getBatchSize();
    }

    public static long viewLimit() {
        return values.get().getRetentionDays();
    }

    /**
     * defaultLocaleId and defaultRegionId return the provider's scan limit and flush interval as
     * plain longs; nothing is looked up here.
     */
    public static long defaultLocaleId() {
        return values.get().getScanLimit();
    }

    public static long defaultRegionId() {
        return values.get().getFlushIntervalMillis();
    }

    public static long archiveAgeMs() {
        return values.get().getRetentionMillis();
    }

    public static long snapshotIntervalMs() {
        return values.get().getSessionGraceMillis();
    }

    public static long itemCount() {
        return values.get().getRetryDays();
    }

    /**
     * From here to the end, every accessor returns a String straight from the provider with no
     * null or empty check here, so callers get exactly what the provider holds.
     */
    public static String fallbackEndpoint() {
        return values.get().getFallbackValue();
    }

    public static String tokenKey() {
        return values.get().getSignatureKey();
    }

    public static String tokenSecret() {
        return values.get().getOptOutTag();
    }

    public static String clientId() {
        return values.get().getDefaultLocale();
    }

    public static String clientSecret() {
        return values.get().getRegionCode();
    }

    public static String apiHost() {
        return values.get().getServerUrl();
    }

    public static String apiPrefix() {
        return values.get().getDebugTag();
    }
}
