package app.signature;

import android.content.Context;

/**
 * Stand-in for the vendor base library's build and caller checks. This is a release build:
 * certificates of development builds are never accepted.
 */
public final class BuildChecks {
    private BuildChecks() {}

    public static boolean isDevBuild(Context context) {
        return false;
    }

    /** True when the package belongs to the uid. */
    public static boolean isCallerTrusted(Context context, int uid, String packageName) {
        String[] packages = context.getPackageManager().getPackagesForUid(uid);
        if (packages != null && packageName != null) {
            for (String name : packages) {
                if (packageName.equals(name)) {
                    return true;
                }
            }
        }
        return false;
    }
}
