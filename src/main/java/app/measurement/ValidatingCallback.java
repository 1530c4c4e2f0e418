package app.measurement;

import androidx.collection.LruCache;

import app.proto.ScriptRunner;

public final class ValidatingCallback extends LruCache<String, ScriptRunner> {

    public final AppSettingsCache parent;

    public ValidatingCallback(AppSettingsCache parent, int cacheConfigId) {
        super(20);
        this.parent = parent;
    }

    /**
     * Creates the cache entry for the given key, which must not be empty.
     */
    @Override
    public final ScriptRunner create(String key) {
        p3.p_2.f(key);

        return AppSettingsCache.getCachedConfig(parent, key);
    }
}
