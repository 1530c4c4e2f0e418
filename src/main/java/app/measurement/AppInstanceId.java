/*
 * Resolves a per-package identifier and enabled flag from identity.IdClient, caches each result in
 * memory until an expiry taken from a per-package config interval, and can hash the result on
 * request. lookupAppId and hashedAppId first call checkThread, and the cache is a plain HashMap
 * that lookupAppId reads and writes after that check. lookupAppIdIfAllowed performs the lookup
 * only when consent allows it, and hashedAppId calls lookupAppId when asked for the looked-up id.
 */
package app.measurement;

import app.net.NativeBridge;

import android.content.pm.PackageManager;
import android.util.Pair;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class AppInstanceId extends LifecycleComponent {
    /**
     * Maps a package name to its last result; an entry is served as fresh while the clock reads
     * below its expiresAt.
     */
    public final Map<String, CachedInfo> cache;
    /**
     * Each of these five longs is read lazily through the settings helper under its own key, with
     * 0 as the default.
     */
    public final LazyLongPref appIdEntry2;
    public final LazyLongPref appIdEntry3;
    public final LazyLongPref appIdEntry4;
    public final LazyLongPref appIdEntry5;
    public final LazyLongPref appIdEntry;

    public AppInstanceId(AnalyticsCore analytics) {
        super(analytics);
        this.cache = new HashMap<>();
        this.appIdEntry = new LazyLongPref(this.getSettingsHelper(), NativeBridge.lookup(1847), 0L);
        this.appIdEntry2 = new LazyLongPref(this.getSettingsHelper(), NativeBridge.lookup(1848), 0L);
        this.appIdEntry3 = new LazyLongPref(this.getSettingsHelper(), NativeBridge.lookup(1849), 0L);
        this.appIdEntry4 = new LazyLongPref(this.getSettingsHelper(), NativeBridge.lookup(1850), 0L);
        this.appIdEntry5 = new LazyLongPref(this.getSettingsHelper(), NativeBridge.lookup(1851), 0L);
    }

    @Deprecated
    public final Pair<String, Boolean> lookupAppId(String packageName) {
        this.checkThread();
        long now = this.getClock().now();
        CachedInfo cached = this.cache.get(packageName);
        if(cached != null && now < cached.expiresAt) {
            return new Pair<>(cached.value, cached.enabled);
        }

        // The flag is raised for the whole lookup and lowered in the finally block, so it is reset
        // on every exit, including the early returns inside the try.
        identity.IdClient.setLookupFlag(true);
        // Expiry is the package's configured interval added to now; for example, interval 1800000
        // at now 1000 gives 1801000. It is fixed before the lookup, so a slow lookup does not push
        // it later.
        long expiresAt = this.getConfig().getLongConfig(packageName) + now;
        CachedInfo fresh;
        try {
            identity.IdClient.Info info = null;
            // With a positive retry window, a NameNotFoundException is caught here instead of in
            // the generic catch, so an expired entry can still be returned for retryWindow more
            // units; if the entry is older than that, info stays null.
            long retryWindow = this.getConfig().getLongFlag(packageName, ConfigRegistry.ID_RETRY_WINDOW);
            if(retryWindow > 0L) {
                try {
                    if(false) {
                        throw (PackageManager.NameNotFoundException) null;
                    }
                    info = identity.IdClient.getInfo(this.getContext());
                }
                catch(PackageManager.NameNotFoundException e) {
                    // a stale value is still served within the retry window
                    if(cached != null && now < cached.expiresAt + retryWindow) {
                        return new Pair<>(cached.value, cached.enabled);
                    }
                }
            }
            else {
                info = identity.IdClient.getInfo(this.getContext());
            }

            // A null info returns the fallback pair without caching it, so the next call tries
            // again.
            if(info == null) {
                return new Pair<>(NativeBridge.lookup(1854), Boolean.FALSE);
            }

            String id = info.getId();
            if(id != null) {
                fresh = new CachedInfo(id, info.isEnabled(), expiresAt);
            }
            else {
                // A null id is cached as an empty string, and the enabled flag is kept.
                fresh = new CachedInfo("", info.isEnabled(), expiresAt);
            }
        }
        catch(Exception e) {
            this.getLogger().getDebugLogger().log(NativeBridge.lookup(1855), e);
            // Any other failure is cached as an empty, disabled result until expiresAt, so calls
            // within that span do not retry.
            fresh = new CachedInfo("", false, expiresAt);
        }
        finally {
            identity.IdClient.setLookupFlag(false);
        }

        this.cache.put(packageName, fresh);
        return new Pair<>(fresh.value, fresh.enabled);
    }

    public final Pair<String, Boolean> lookupAppIdIfAllowed(String packageName, ConsentSettings control) {
        // Without consent no lookup happens and nothing is cached; the caller gets an empty,
        // disabled pair.
        if(control.allowsIdLookup()) {
            return this.lookupAppId(packageName);
        }

        return new Pair<>("", Boolean.FALSE);
    }

    @Override
    public final boolean onInitialize() {
        return false;
    }

    @Deprecated
    public final String hashedAppId(String packageName, boolean useGoogleApiId) {
        this.checkThread();
        // When useGoogleApiId is false, the digest input is a fixed string instead of the
        // looked-up id.
        String source = useGoogleApiId ? this.lookupAppId(packageName).first : NativeBridge.lookup(1852);
        MessageDigest digest = AnalyticsHelper.getMessageDigest();
        // If no digest is available, the method returns null.
        if(digest == null) {
            return null;
        }

        Locale locale = Locale.US;
        // BigInteger with signum 1 reads the digest bytes as an unsigned magnitude, so a leading
        // byte such as 0xFF does not make the number negative before it is formatted.
        return String.format(locale, NativeBridge.lookup(1853), new Object[]{new BigInteger(1, digest.digest(source.getBytes()))});
    }
}
