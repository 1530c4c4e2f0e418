package app.measurement;

import androidx.collection.LruCache;

public final class ValidatingCallback extends LruCache {

    public final AppSettingsCache parent;

    public ValidatingCallback(AppSettingsCache parent, int cacheConfigId) {
        super(20);
        this.parent = parent;
    }

    /**
     * Creates the cache entry for the given key, which must not be empty.
     */
    @Override
    public final Object a(Object obj) {
        // The cast throws ClassCastException if a key other than a String is passed.
        String key = (String) obj;
        p3.p_2.f(key);

        return AppSettingsCache.loadEntry(parent, key);
    }
}
