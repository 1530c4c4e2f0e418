package app.proto;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;

import java.util.concurrent.ExecutorService;

/**
 * The app's client API of the analytics service. Each call becomes a task, stamped with the time
 * of the call and run in order on one worker thread against the service. When there is no service,
 * the task's failure hook runs instead, so a caller waiting on a callback still gets an answer
 * (null). Activity creation is forwarded through the service as well.
 */
public final class AppInstanceIdService {
    private static final String TAG = "AppInstanceIdService";

    public final AnalyticsService service;
    public final ExecutorService worker;

    public AppInstanceIdService(Context context, AnalyticsService service) {
        this.service = service;
        this.worker = new SingleThreadExecutorFactory().newExecutor(runnable -> {
            Thread thread = new Thread(runnable, TAG);
            thread.setDaemon(true);
            return thread;
        }, 1);
        if (context.getApplicationContext() instanceof Application) {
            ((Application) context.getApplicationContext())
                    .registerActivityLifecycleCallbacks(new ActivityLifecycleListener(this));
        }
    }

    public static AnalyticsService getMeasurement(AppInstanceIdService owner) {
        return owner.service;
    }

    public final void beginAdUnitExposure(String adUnitId) {
        worker.execute(new ExposureTask(this, adUnitId));
    }

    public final void getAppInstanceId(BundleCallback callback) {
        worker.execute(new AppInstanceIdCallback(this, callback));
    }

    public final void getCachedAppInstanceId(BundleCallback callback) {
        worker.execute(new CachedAppIdCallback(this, callback));
    }

    public final void setUserProperty(String origin, String name, Object value, boolean persistent) {
        worker.execute(new SetUserPropertyTask(this, origin, name, value, persistent));
    }

    public final void clearConditionalUserProperty(String origin, String name, Bundle params) {
        worker.execute(new ClearConditionalPropertyTask(this, origin, name, params));
    }

    public final void getConditionalUserProperties(String origin, String name, BundleCallback callback) {
        worker.execute(new ConditionalPropertyFetch(this, origin, name, callback));
    }

    /** One call on the service; the times are those of the API call, not of the run. */
    public abstract class ServiceCallbackBase implements Runnable {
        public final long timestamp;
        public final long elapsedTime;

        public ServiceCallbackBase() {
            this.timestamp = System.currentTimeMillis();
            this.elapsedTime = SystemClock.elapsedRealtime();
        }

        public abstract void execute();

        /** Runs in place of execute() when there is no service; tasks with a callback answer null. */
        public void onError() throws RemoteException {
        }

        @Override
        public final void run() {
            if (service != null) {
                execute();
                return;
            }
            Log.w(TAG, "No analytics service");
            try {
                onError();
            } catch (RemoteException e) {
                Log.w(TAG, "Callback failed", e);
            }
        }
    }

    /** Posts an ActivityCreatedTask for each activity created; the service takes no other event. */
    public static final class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
        public final AppInstanceIdService outer;

        public ActivityLifecycleListener(AppInstanceIdService outer) {
            this.outer = outer;
        }

        @Override
        public final void onActivityCreated(Activity activity, Bundle savedState) {
            outer.worker.execute(new ActivityCreatedTask(this, savedState, activity));
        }

        @Override
        public final void onActivityStarted(Activity activity) {
        }

        @Override
        public final void onActivityResumed(Activity activity) {
        }

        @Override
        public final void onActivityPaused(Activity activity) {
        }

        @Override
        public final void onActivityStopped(Activity activity) {
        }

        @Override
        public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public final void onActivityDestroyed(Activity activity) {
        }
    }
}
