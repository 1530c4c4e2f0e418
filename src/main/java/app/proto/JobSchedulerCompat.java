package app.proto;

import app.net.StringTable;
import jobs.SchedulerUtils;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.UserHandle;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** Schedules jobs, through a reflectively found JobScheduler method when it is available. */
public final class JobSchedulerCompat {

    /** Non-null if the reflective schedule method was found. */
    public static final Method scheduleMethod = findScheduleMethod();

    /** Non-null if the reflective UserHandle method was found. */
    public static final Method userHandleMethod = findUserHandleMethod();

    public final JobScheduler scheduler;

    public JobSchedulerCompat(JobScheduler scheduler) {
        this.scheduler = scheduler;
    }

    /** Invokes the reflective UserHandle method if possible, else returns 0. */
    public static int getUserValue() {
        // Without the reflective method, user value 0 is used.
        if (userHandleMethod == null) {
            return 0;
        }
        try {
            // A failed invocation or a null result yields 0, so callers always get a number.
            final Integer ret = (Integer) userHandleMethod.invoke(UserHandle.class);
            return ret != null ? ret : 0;
        } catch (IllegalAccessException | InvocationTargetException e) {
            final String tag = StringTable.get(42);
            if (Log.isLoggable(tag, Log.ERROR)) {
                Log.e(tag, StringTable.get(43), e);
            }
            return 0;
        }
    }

    /**
     * Schedules the job through the reflective method when it is available and the permission
     * check passes. Calls {@link JobScheduler#schedule} otherwise.
     */
    public static int scheduleCompat(Context context, JobInfo job, final String name,
                                     final String tag) {
        JobScheduler scheduler = SchedulerUtils.wrap((JobScheduler)
                context.getSystemService(StringTable.get(44)));

        // The reflective method is only used when the permission is granted.
        if (JobSchedulerCompat.scheduleMethod != null
                && context.checkSelfPermission(StringTable.get(45))
                == PackageManager.PERMISSION_GRANTED) {
            final int user = getUserValue();
            return new JobSchedulerCompat(scheduler).scheduleReflectively(job, name, user, tag);
        } else {
            // Without the method or the permission, scheduling goes through the plain public
            // JobScheduler call.
            return scheduler.schedule(job);
        }
    }

    public static Method findUserHandleMethod() {
        // Both lookups run once in static initializers. Below API 24 they return null without
        // trying.
        if (Build.VERSION.SDK_INT >= 24) {
            try {
                return UserHandle.class.getDeclaredMethod(StringTable.get(46));
            } catch (NoSuchMethodException e) {
                final String tag = StringTable.get(47);
                if (Log.isLoggable(tag, Log.ERROR)) {
                    Log.e(tag, StringTable.get(48));
                }
            }
        }
        return null;
    }

    public static Method findScheduleMethod() {
        if (Build.VERSION.SDK_INT >= 24) {
            try {
                // The looked-up signature is (JobInfo, String, int, String). It must match the
                // argument order used in scheduleReflectively.
                return JobScheduler.class.getDeclaredMethod(
                        StringTable.get(49),
                        JobInfo.class,
                        String.class,
                        int.class,
                        String.class);
            } catch (NoSuchMethodException e) {
                final String tag = StringTable.get(50);
                if (Log.isLoggable(tag, Log.ERROR)) {
                    Log.e(tag, StringTable.get(51));
                }
            }
        }
        return null;
    }


    /**
     * Calls the reflective schedule method if we have it, falling back to
     * {@link JobScheduler#schedule}.
     */
    public final int scheduleReflectively(JobInfo job, String name,
                                          int user, String tag) {
        if (scheduleMethod == null) {
            return scheduler.schedule(job);
        }
        try {
            // A null return from the reflective call is reported as 0.
            final Integer ret =
                    (Integer) scheduleMethod.invoke(scheduler, job, name, user, tag);
            return ret != null ? ret : 0;
        } catch (IllegalAccessException
                | InvocationTargetException e) {
            // Logs with the caller's tag, then falls through to plain scheduling.
            Log.e(tag, StringTable.get(52), e);
        }
        return scheduler.schedule(job);
    }
}
