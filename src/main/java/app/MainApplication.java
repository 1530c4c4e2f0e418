package app;

import android.app.Application;

import app.measurement.AppMeasurement;
import app.net.ActivityPolicyCallbacks;
import app.net.PeriodicTaskScheduler;

/**
 * The app's start: registers the activity policy callbacks, starts the periodic native task and
 * the analytics engine.
 */
public class MainApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityPolicyCallbacks());
        PeriodicTaskScheduler.startScheduler();
        AppMeasurement.getInstance(this, null, null);
    }
}
