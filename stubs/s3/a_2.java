package s3;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

/** Stand-in for the vendor base library's connection tracker: binds and unbinds services. */
public final class a_2 {
    private static final a_2 INSTANCE = new a_2();

    private a_2() {}

    public static a_2 b() {
        return INSTANCE;
    }

    public boolean a(Context context, Intent intent, ServiceConnection connection, int flags) {
        return context.bindService(intent, connection, flags);
    }

    /** Unbinds; a connection that was never bound (a refused bind) is ignored. */
    public void c(Context context, ServiceConnection connection) {
        try {
            context.unbindService(connection);
        } catch (IllegalArgumentException notBound) {
            // Nothing was bound.
        }
    }
}
