package app.measurement;

import app.net.____3;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.pm.PackageManager;

import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Caches the device timezone offset, the current locale and whether matching
 * accounts exist on the device.
 */
public final class AccountStateCache extends AbstractAnalyticsTask {

    /** Most recent timezone offset captured from {@code Calendar}, in minutes. */
    public long timeZoneOffsetMinutes;

    /**
     * Cached result of the account check, or {@code null} if not yet queried
     * or explicitly invalidated.
     */
    public Boolean hasAccountCache;

    /**
     * Time in milliseconds at which {@link #hasAccountCache} was last
     * refreshed. Used for TTL-based invalidation.
     */
    public long lastAccountCheckTime;

    /** Lower-case language and country joined by a separator. */
    public String localeKey;

    /** Lazily obtained {@link AccountManager} instance. */
    public AccountManager accountManager;

    public AccountStateCache(AppMeasurement proxy) {
        super(proxy);
    }

    /**
     * {@inheritDoc}
     *
     * <p>Populates the timezone offset and locale fields.
     * Always returns {@code false}.
     */
    @Override
    public final boolean onInitialize() {
        return updateTimeZoneAndLocale();
    }

    /** Reads the time zone and locale again, as after a system update. */
    public final void refresh() {
        updateTimeZoneAndLocale();
    }

    public final boolean updateTimeZoneAndLocale() {
        final Calendar calendar = Calendar.getInstance();

        // ZONE_OFFSET plus DST_OFFSET gives the full offset from UTC in milliseconds. For example,
        // UTC+05:30 with no daylight saving is 19,800,000 ms, which converts to 330 minutes.
        long rawOffsetMillis =
                (calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET));
        timeZoneOffsetMinutes = TimeUnit.MINUTES.convert(rawOffsetMillis, TimeUnit.MILLISECONDS);

        final Locale locale = Locale.getDefault();
        // Lower-casing with Locale.ENGLISH keeps the key the same under any default locale.
        // Without it, Turkish rules would turn "I" into a dotless i.
        final String platformLocale0 = locale.getLanguage().toLowerCase(Locale.ENGLISH);
        final String platformLocale1 = locale.getCountry().toLowerCase(Locale.ENGLISH);
        localeKey = new StringBuilder()
                .append(platformLocale0)
                .append(____3.____7(3402))
                .append(platformLocale1)
                .toString();

        return false;
    }

    /**
     * Returns the time in milliseconds of the last account check.
     *
     * @return millis of the last account check
     */
    public final long getLastAccountCheckTime() {
        verifyThread();
        return lastAccountCheckTime;
    }

    /**
     * Returns the device timezone offset in minutes from UTC,
     * including the daylight saving offset.
     *
     * @return timezone offset in minutes
     */
    public final long getTimeZoneOffsetMinutes() {
        verifyInitialized();
        return timeZoneOffsetMinutes;
    }

    /**
     * Returns the cached locale key: lower-case language and country joined by a separator.
     * Computed once during {@link #updateTimeZoneAndLocale()}.
     *
     * @return combined locale key
     */
    public final String getLocaleKey() {
        verifyInitialized();
        return localeKey;
    }

    /**
     * Invalidates the account-related cached values:
     *  - The account-existence flag cache is cleared
     *  - The "last-check" timestamp is reset.
     *
     * Next call to {@link #hasAccount()} will perform a fresh AccountManager query.
     */
    public final void clearAccountState() {
        verifyThread();
        hasAccountCache = null;
        lastAccountCheckTime = 0;
    }

    /**
     * Reports whether an account of the looked-up type having either of two features exists.
     *
     * <p>The result is cached to avoid repeatedly querying {@link AccountManager}. The cache is refreshed at most once per 24 hours.
     *
     * @return {@code true} if at least one matching account is found, {@code false} otherwise.
     */
    public final boolean hasAccount() {
        final String accountType = ____3.____7(3403);

        // The cache fields below are read and written without any locking.
        verifyThread();

        long nowMillis = getClock().a();
        // Cache valid for 24 hours.
        if (nowMillis - lastAccountCheckTime > 24L * 60L * 60L * 1000L) {
            hasAccountCache = null;
        }

        // Return cached result if still within TTL.
        if (hasAccountCache != null) {
            return hasAccountCache;
        }

        // Check the permission before touching AccountManager.
        final int permissionStatus = y.a_2.a(getContext(), ____3.____7(3404));
        // A missing permission is cached as false with a timestamp. The permission is therefore
        // rechecked only after the TTL expires or clearAccountState() runs.
        if (permissionStatus != PackageManager.PERMISSION_GRANTED) {
            getLogger().infoLog().log(____3.____7(3405));
            lastAccountCheckTime = nowMillis;
            hasAccountCache = false;
            return false;
        }

        // The manager is obtained on first use and reused afterwards.
        if (accountManager == null) {
            accountManager = AccountManager.get(getContext());
        }

        try {
            // getResult() blocks the calling thread until the account query completes.
            Account[] firstAccounts = accountManager.getAccountsByTypeAndFeatures(
                    accountType,
                    new String[]{____3.____7(3406)},
                    /* callback= */ null,
                    /* handler= */ null)
                .getResult();
            // A null or empty array counts as no match, and the second feature is then tried.
            if (firstAccounts != null && firstAccounts.length > 0) {
                hasAccountCache = true;
                lastAccountCheckTime = nowMillis;
                return true;
            }

            // Fall back to the second feature.
            Account[] secondAccounts = accountManager.getAccountsByTypeAndFeatures(
                    accountType,
                    new String[]{____3.____7(3407)},
                    /* callback= */ null,
                    /* handler= */ null)
                .getResult();
            if (secondAccounts != null && secondAccounts.length > 0) {
                hasAccountCache = true;
                lastAccountCheckTime = nowMillis;
                return true;
            }
        } catch (AuthenticatorException | IOException | OperationCanceledException exception) {
            // Query failures are only logged. Control falls through to cache false with a fresh
            // timestamp, so the query is not retried until the TTL expires or the cache is
            // cleared.
            getLogger().exceptionLog().log(____3.____7(3408), exception);
        }

        lastAccountCheckTime = nowMillis;
        hasAccountCache = false;
        return false;
    }
}
