/*
 * Immutable cache entry holding a looked-up id, its enabled flag and the clock time at which it
 * stops being fresh.
 */
package app.measurement;

public final class CachedInfo {
    public final long expiresAt;
    public final boolean enabled;
    public final String value;

    public CachedInfo(String value, boolean enabled, long expiresAt) {
        super();
        this.value = value;
        this.enabled = enabled;
        this.expiresAt = expiresAt;
    }
}
