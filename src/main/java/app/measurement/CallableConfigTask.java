/*
 * Looks up stored event data for one app. call() returns that data only when both the app's stored
 * consent settings and the settings string carried in the app record report granted; otherwise it
 * logs a message and returns null.
 */
package app.measurement;

import app.net.____3;

import java.util.concurrent.Callable;

public final class CallableConfigTask implements Callable {

    public final AppMetadataRecord appInfo;
    public final AnalyticsCore context;

    public CallableConfigTask(AnalyticsCore parent, AppMetadataRecord config) {
        context = parent;
        appInfo = config;
    }

    @Override
    public final Object call() {
        ConsentSettings settings = context.getAppSettings(p3.p_2.j(appInfo.packageName));

        Logger logger;
        String message;

        // Both checks must pass before the event record is fetched; a granted app whose event
        // record is missing logs a warning, while a consent refusal logs only at verbose level.
        if (settings.isGranted() && ConsentSettings.parse(appInfo.settingsString).isGranted()) {
            EventRecord eventRecord = context.getEventRecord(appInfo);

            if (eventRecord != null) {
                return eventRecord.getData();
            }

            logger = context.getLogger().warningLog();
            message = ____3.____7(249);
        } else {
            logger = context.getLogger().verboseLog();
            message = ____3.____7(250);
        }

        logger.log(message);
        return null;
    }
}
