package a4;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the vendor messaging library's PendingIntent helper. The PendingIntent only tells
 * the remote side which app sent the request.
 */
public final class a_2 {
    public static final int a = PendingIntent.FLAG_IMMUTABLE;

    private a_2() {}

    public static PendingIntent a(Context context, int requestCode, Intent intent, int flags) {
        return PendingIntent.getBroadcast(context, requestCode, intent, flags);
    }
}
