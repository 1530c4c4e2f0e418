package jobs;

import android.app.job.JobScheduler;

import java.util.Objects;

/**
 * The platform JobScheduler that JobSchedulerCompat schedules on; it must be there.
 */
public final class SchedulerUtils {
    public static JobScheduler wrap(JobScheduler scheduler) {
        return Objects.requireNonNull(scheduler, "JobScheduler");
    }
}
