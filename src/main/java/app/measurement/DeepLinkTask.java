/*
 * Captures a deep-link uri, name, origin and enabled flag so the static
 * ActivityTracker.handleDeepLink call can run later, on whatever executor receives this Runnable.
 */
package app.measurement;

import android.net.Uri;

public final class DeepLinkTask
implements Runnable {
    public final ActivityTracker router;
    public final boolean enabled;
    public final Uri uri;
    public final String name;
    public final String origin;

    public DeepLinkTask(ActivityTracker activityTracker, boolean enabled, Uri uri, String name, String origin) {
        this.router = activityTracker;
        this.enabled = enabled;
        this.uri = uri;
        this.name = name;
        this.origin = origin;
    }

    @Override
    public final void run() {
        ActivityTracker.handleDeepLink(this.router, this.enabled, this.uri, this.name, this.origin);
    }
}
