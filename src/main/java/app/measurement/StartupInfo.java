package app.measurement;

import android.content.Context;

/**
 * The inputs of the service core: the context it runs in and when it was created.
 */
public final class StartupInfo {
    public final Context context;
    public final long createdAt;

    public StartupInfo(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.createdAt = System.currentTimeMillis();
    }
}
