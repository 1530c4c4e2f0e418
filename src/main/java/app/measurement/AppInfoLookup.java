package app.measurement;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Gives a script what the service knows of its app: origin, app instance id and app version.
 */
public final class AppInfoLookup implements Callable<Object> {
    public final AppSettingsCache config;
    public final String appId;

    public AppInfoLookup(AppSettingsCache config, String appId) {
        this.config = config;
        this.appId = appId;
    }

    @Override
    public final Object call() {
        Map<String, Object> values = new HashMap<>();
        values.put("origin", config.getOrigin(appId));
        values.put("app_instance_id", config.getAppInstanceId(appId));
        values.put("app_version", config.getAppVersion(appId));
        return values;
    }
}
