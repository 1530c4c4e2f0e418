package app.wrappers;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/** Stand-in for the platform services library's package-manager wrapper. */
public final class PackageManagerAccess {
  public final Context context;

  public PackageManagerAccess(Context context) {
    this.context = context;
  }

  public PackageInfo getInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
    return context.getPackageManager().getPackageInfo(packageName, flags);
  }
}
