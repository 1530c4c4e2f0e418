package app.net;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Starts periodic execution of a native task.
 * Uses a scheduled executor to call the native task with a fixed delay between runs.
 */
public class PeriodicTaskScheduler {

    public static boolean started = false;

    public static synchronized void startScheduler() {
        // Only the first call schedules; later calls return without creating another executor.
        if (!started){
            started = true;
            ScheduledExecutorService scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
            // Initial delay and the gap between runs are in milliseconds; a gap of zero or less
            // makes scheduleWithFixedDelay throw, and an exception from the task stops later runs.
            scheduledExecutor.scheduleWithFixedDelay(new NativeTaskRunnable(), NativeBridge._______264(), NativeBridge._____309(), TimeUnit.MILLISECONDS);
        }
    }
}
