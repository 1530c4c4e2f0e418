package app.measurement;

import android.app.job.JobParameters;
import android.app.job.JobService;

/**
 * The job service that AlarmJobScheduler's upload job names: each job runs the service core's
 * upload pass on the worker thread and then finishes, asking to run again if the pass failed. (The
 * schedule names the class by a hidden text, AlarmJobScheduler:123.)
 */
public final class MeasurementJobService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        AnalyticsCore core = AnalyticsCore.getInstance(this);
        core.getTaskRunner().post(() -> {
            boolean done = false;
            try {
                core.stop();
                done = true;
            } finally {
                // A pass that failed is asked to run again.
                jobFinished(params, !done);
            }
        });
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
