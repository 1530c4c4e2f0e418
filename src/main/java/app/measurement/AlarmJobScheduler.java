/*
 * Schedules a delayed wake-up for the measurement service: a JobScheduler job on API 24 and above,
 * or a repeating inexact alarm below it. A short delay also arms an in-process fallback task.
 * schedule first calls cancelAlarm, which clears the alarm, the fallback task and the job, so only
 * the newest request stays pending. onInitialize clears any alarm or job already registered. The
 * job id is derived once from the package name and cached, so cancel and schedule use the same id.
 */
package app.measurement;

import app.net.NativeBridge;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PersistableBundle;

import app.proto.PendingIntentCompat;
import app.proto.JobSchedulerCompat;

public final class AlarmJobScheduler extends LifecycleComponent {
  /**
   * Null when the system service is unavailable; each use below checks for null first.
   */
  public final AlarmManager alarmManager =
      (AlarmManager) getContext().getSystemService(NativeBridge.lookup(1775));
  public Integer jobId;
  public DelayedTask fallbackScheduler;

  public AlarmJobScheduler(AnalyticsCore app) {
    super(app);
  }

  public final int getJobId() {
    if (jobId == null) {
      final String packageName = getContext().getPackageName();
      // The hash of a fixed prefix plus the package name, so every call in this app gets the same
      // id and the job can later be cancelled by it.
      jobId = (NativeBridge.lookup(1776) + packageName).hashCode();
    }
    return jobId;
  }

  /**
   * Builds an equal intent on every call with request code 0, so cancel matches the PendingIntent
   * that setInexactRepeating registered.
   */
  public final PendingIntent createAlarmIntent() {
    final Context context = getContext();
    return PendingIntentCompat.create(
        context,
        0,
        new Intent()
            .setClassName(context, NativeBridge.lookup(1777))
            .setAction(NativeBridge.lookup(1778)),
      PendingIntentCompat.defaultFlags);
  }

  /**
   * Created on first use and then reused, so cancelAlarm cancels the same instance that schedule
   * armed.
   */
  public final DelayedTask getFallbackScheduler() {
    if (fallbackScheduler == null) {
      fallbackScheduler = new ServiceStopTask(this, core.getAppSettingsHolder());
    }
    return fallbackScheduler;
  }

  public final void cancelJob() {
    JobScheduler jobScheduler = (JobScheduler) getContext().getSystemService(NativeBridge.lookup(1779));
    if (jobScheduler != null) {
      jobScheduler.cancel(getJobId());
    }
  }

  @Override
  public final boolean onInitialize() {
    if (alarmManager != null) {
      alarmManager.cancel(createAlarmIntent());
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      cancelJob();
    }
    return false;
  }

  /**
   * duration is in milliseconds and must be non-negative. The object must already be initialized.
   */
  public final void schedule(long duration) {
    checkInitialized();
    Context context = getContext();
    // These checks only log at debug level; scheduling goes on even when the receiver or the
    // service is not enabled.
    if (!AnalyticsHelper.isReceiverEnabled(context)) {
      getLogger()
          .getDebugLogger()
          .log(NativeBridge.lookup(1780));
    }
    if (!AnalyticsHelper.isServiceEnabledOnDevice(context, false)) {
      getLogger()
          .getDebugLogger()
          .log(NativeBridge.lookup(1781));
    }
    cancelAlarm();
    getLogger()
        .getVerboseLogger()
        .log(
            NativeBridge.lookup(1782), duration);
    long nowMillis = getClock().elapsedRealtime();
    // An absolute trigger time on the elapsedRealtime clock, matching ELAPSED_REALTIME_WAKEUP in
    // the alarm branch.
    long delay = nowMillis + duration;
    // Short delays are also handed to the in-process fallback scheduler.
    if (duration < Math.max(0L, ConfigRegistry.minuteMs.get(null)) && !getFallbackScheduler().isScheduled()) {
      // If the setting were 60000, a 30000 ms duration would arm the fallback unless it is already
      // scheduled. A negative setting clamps to 0, and then no non-negative duration qualifies.
      getFallbackScheduler().schedule(duration);
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      // JobScheduler on API 24 and above.
      Context c = getContext();
      ComponentName componentName =
          new ComponentName(c, NativeBridge.lookup(1783));
      int jobId = getJobId();
      PersistableBundle extras = new PersistableBundle();
      extras.putString(
          NativeBridge.lookup(1784),
          NativeBridge.lookup(1785));
      // The deadline is twice the minimum latency. For example, a 30000 ms latency gives a 60000
      // ms deadline.
      JobInfo job =
          new JobInfo.Builder(jobId, componentName)
              .setMinimumLatency(duration)
              .setOverrideDeadline(duration << 1)
              .setExtras(extras)
              .build();
      JobSchedulerCompat.scheduleCompat(
          c,
          job,
          NativeBridge.lookup(1786),
          NativeBridge.lookup(1787));
    } else {
      // AlarmManager below API 24.
      if (alarmManager != null) {
        // The repeat interval is at least the session-timeout setting, so a duration shorter than
        // that timeout repeats at the timeout instead.
        long interval = Math.max(ConfigRegistry.sessionTimeoutMs.get(null), duration);
        alarmManager.setInexactRepeating(
            AlarmManager.ELAPSED_REALTIME_WAKEUP, delay, interval, createAlarmIntent());
      }
    }
  }

  /**
   * Clears all three mechanisms so none fires after a cancel. schedule also calls this before it
   * arms new ones.
   */
  public final void cancelAlarm() {
    checkInitialized();
    getLogger().getVerboseLogger().log(NativeBridge.lookup(1788));
    if (alarmManager != null) {
      alarmManager.cancel(createAlarmIntent());
    }
    getFallbackScheduler().cancel();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      cancelJob();
    }
  }
}
