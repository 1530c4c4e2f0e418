package platform;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for the platform services library's check that a caller is the platform services
 * app; that app is not part of this build, so only its package's uid passes.
 */
public final class UidChecks {
  public static final String PLATFORM_PACKAGE = "platform.services";

  private UidChecks() {
  }

  public static boolean isTrustedUid(Context context, int uid) {
    String[] packages = context.getPackageManager().getPackagesForUid(uid);
    if (packages == null) {
      return false;
    }
    for (String name : packages) {
      if (PLATFORM_PACKAGE.equals(name)) {
        return true;
      }
    }
    return false;
  }
}
