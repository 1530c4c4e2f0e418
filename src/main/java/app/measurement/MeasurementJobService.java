package app.measurement;

import android.app.job.JobParameters;
import android.app.job.JobService;

/**
 * The job service that AlarmJobScheduler's upload job names: each job runs the service core's
 * upload pass on the worker thread and then finishes. (The schedule names the class by a hidden
 * text, AlarmJobScheduler:123.)
 */
public final class MeasurementJobService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        AnalyticsCore core = AnalyticsCore.getInstance(this);
        core.getTaskRunner().post(() -> {
            try {
                core.stop();
            } finally {
                jobFinished(params, false);
            }
        });
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
