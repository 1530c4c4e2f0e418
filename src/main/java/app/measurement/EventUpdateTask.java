/*
 * Applies an app record's consent settings string, and optionally its ad personalization string,
 * to the shared AnalyticsCore when run. It checks the file lock, the worker thread and
 * initialization first. It then parses and caches the new settings, and deletes the app's data
 * when they differ from the stored ones.
 */
package app.measurement;

import app.net.____3;

import app.proto.AdSettingsGate;

public final class EventUpdateTask implements Runnable {

    public final AppMetadataRecord appInfo;
    public final EventDispatcher dispatcher;

    public EventUpdateTask(EventDispatcher parent, AppMetadataRecord config) {
        dispatcher = parent;
        appInfo = config;
    }

    /**
     * Applies the settings carried by the app info to the helper context.
     */
    @Override
    public final void run() {
        EventDispatcher parent = dispatcher;

        EventDispatcher.getContext(parent).checkFileLock();

        AppMetadataRecord config = appInfo;
        AnalyticsCore contextHelper = EventDispatcher.getContext(parent);

        // Must run on the task runner's thread, and the core must be initialized before settings
        // are read or written.
        contextHelper.getTaskRunner().verifyThread();
        contextHelper.ensureInitialized();

        p3.p_2.f(config.packageName);

        // The default limit is 100. It is replaced by the app info's settingsSource only when
        // AdSettingsGate.isOpen() and the flag are both on.
        int limit = 100;

        if (AdSettingsGate.isOpen() && contextHelper.getConfig().getDefaultBooleanFlag(ConfigRegistry.settingsSourceFlag)) {
            limit = config.settingsSource;
        }

        ConsentSettings newSettings = ConsentSettings.parse(config.settingsString, limit);
        // Fetched before cacheAppSettings stores the new settings, so differsFrom compares the new
        // value with the earlier one.
        ConsentSettings storedSettings = contextHelper.getAppSettings(config.packageName);

        contextHelper.getLogger().verboseLog().log(____3.____7(3740), config.packageName, newSettings);
        contextHelper.cacheAppSettings(config.packageName, newSettings);

        if (newSettings.differsFrom(storedSettings)) {
            contextHelper.deleteAppData(config);
        }

        if (AdSettingsGate.isOpen() && contextHelper.getConfig().getDefaultBooleanFlag(ConfigRegistry.settingsSourceFlag)) {
            AdPersonalization property = AdPersonalization.parse(config.propertyString);

            // A property equal to AdPersonalization.DEFAULT is neither logged nor cached.
            if (!AdPersonalization.DEFAULT.equals(property)) {
                contextHelper.getLogger().verboseLog().log(____3.____7(3741), config.packageName, property);
                contextHelper.cacheAdPersonalization(config.packageName, property);
            }
        }
    }
}
