package app.signature;

import android.content.Context;
import android.content.pm.PackageManager;

import platform.UidChecks;

/**
 * Stand-in for the vendor base library's availability check of the platform-services app
 * (package UidChecks.PLATFORM_PACKAGE): its version comes from the PackageManager, 0 and so 1
 * (missing) when it is not installed.
 */
public class PlayServices {
    /** 0: installed at the version asked for; 1: missing; 2: older than the version asked for. */
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
    public static final int SERVICE_VERSION_UPDATE_REQUIRED = 2;

    private static final PlayServices INSTANCE = new PlayServices();

    public static PlayServices getInstance() {
        return INSTANCE;
    }

    /** The installed version of the platform-services app; 0 when it is not installed. */
    public int getApkVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(UidChecks.PLATFORM_PACKAGE, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public int checkGooglePlay(Context context, int minVersion) {
        int version = getApkVersion(context);
        if (version == 0) {
            return SERVICE_MISSING;
        }
        return version < minVersion ? SERVICE_VERSION_UPDATE_REQUIRED : SUCCESS;
    }
}
