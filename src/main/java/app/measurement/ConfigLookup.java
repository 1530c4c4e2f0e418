package app.measurement;

import java.util.concurrent.Callable;

/**
 * Gives a script the key-value entries of its app's remote config.
 */
public final class ConfigLookup implements Callable<Object> {
    public final AppSettingsCache config;
    public final String appId;

    public ConfigLookup(AppSettingsCache config, String appId) {
        this.config = config;
        this.appId = appId;
    }

    @Override
    public final Object call() {
        return config.appProperties.get(appId);
    }
}
