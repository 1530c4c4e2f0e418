/*
 * Checks the two ways an upload pass is woken: MeasurementJobService, declared with the
 * job-binding permission, and an in-process fallback used for short delays. drainWorker posts a
 * countdown on the core's task runner and waits for it, so the tasks posted before it have run.
 * The test starts the job and drains the worker. It then schedules a one-second alarm, advances
 * the main looper by one second, and looks for a looked-up marker in the core's log.
 */
package app.measurement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;
import android.util.Log;

import app.net.NativeBridge;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The upload wake-ups of the started app: the declared job service and the in-process fallback. */
@RunWith(RobolectricTestRunner.class)
public class UploadWakeUpTest {

    /**
     * Ten seconds is the limit; a runner stuck on earlier work fails the assertion.
     */
    private static void drainWorker(AnalyticsCore core) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        core.getTaskRunner().post(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void jobServiceRunsTheUploadPassAndShortDelaysWakeTheFallback() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("android.permission.BIND_JOB_SERVICE", app.getPackageManager()
                .getServiceInfo(new ComponentName(app, MeasurementJobService.class), 0).permission);

        MeasurementJobService service = Robolectric.setupService(MeasurementJobService.class);
        // Returning true from onStartJob tells the system the job goes on after the call returns;
        // here the job is started with null parameters.
        assertTrue("the job goes on on the worker", service.onStartJob(null));
        AnalyticsCore core = AnalyticsCore.getInstance(app);
        drainWorker(core);
        assertTrue(core.initialized);
        assertTrue("the job finished", shadowOf(service).getIsJobFinished());
        // A false reschedule flag means the job was finished without asking for a retry.
        assertFalse("the upload pass completed", shadowOf(service).getIsRescheduleNeeded());

        // A delay under a minute is also given to the in-process task, which runs the same pass.
        ShadowLog.setLoggable(core.getLogger().getTag(), Log.VERBOSE);
        CountDownLatch scheduled = new CountDownLatch(1);
        core.getTaskRunner().post(() -> {
            try {
                // 1000 ms is under a minute, so the fallback scheduler is expected to get the task
                // as well.
                core.uploadAlarm.schedule(1_000L);
            } catch (RuntimeException jobSchedulerNotFound) {
                // The JobScheduler service is looked up by a hidden name (JobSchedulerCompat:58).
            } finally {
                scheduled.countDown();
            }
        });
        assertTrue(scheduled.await(10, TimeUnit.SECONDS));
        assertTrue(core.uploadAlarm.getFallbackScheduler().isScheduled());
        // Advancing the main looper by one second lets the fallback task due after 1000 ms fire.
        // The drain that follows waits for any work the task handed to the worker.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        drainWorker(core);
        // The marker is matched as a substring, and verbose logging was enabled for the core's tag
        // above so that the line gets recorded.
        String ran = NativeBridge.____7(9392);
        assertTrue("the fallback task ran the pass", ShadowLog.getLogsForTag(core.getLogger().getTag()).stream()
                .anyMatch(item -> item.msg.contains(ran)));
    }
}
