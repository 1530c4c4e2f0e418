package app;

import android.app.Application;

import app.net.ActivityPolicyCallbacks;
import app.net.PeriodicTaskScheduler;

/**
 * The app's start: registers the activity policy callbacks and starts the periodic native task.
 */
public class MainApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityPolicyCallbacks());
        PeriodicTaskScheduler.startScheduler();
    }
}
