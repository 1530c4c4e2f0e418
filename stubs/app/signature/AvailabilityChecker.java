package app.signature;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * Stand-in for the vendor base library's availability checker: the status of the platform-services
 * app (see PlayServices), whether the user can fix it (install or update it), and a notification
 * that tells so.
 */
public class AvailabilityChecker extends PlayServices {
    /** Any installed version will do. */
    public static final int MIN_VERSION = 1;
    public static final String CHANNEL_ID = "availability";

    public int checkAvailability(Context context) {
        return checkGooglePlay(context, MIN_VERSION);
    }

    public boolean isUserResolvable(int errorCode) {
        return errorCode == SERVICE_MISSING || errorCode == SERVICE_VERSION_UPDATE_REQUIRED;
    }

    /** Posts a notification, id = the error code, that the platform-services app needs installing or updating. */
    public void showErrorNotification(Context context, int errorCode) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Availability", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(android.R.drawable.stat_sys_warning)
                .setContentTitle(errorCode == SERVICE_MISSING ? "Required services missing" : "Required services need an update")
                .setAutoCancel(true);
        manager.notify(errorCode, builder.build());
    }
}
