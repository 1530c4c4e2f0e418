package v3;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/** Stand-in for the platform services library's package-manager wrapper. */
public final class PackageManagerHelper {
  public final Context context;

  public PackageManagerHelper(Context context) {
    this.context = context;
  }

  public static PackageManagerHelper forContext(Context context) {
    return new PackageManagerHelper(context.getApplicationContext() != null ? context.getApplicationContext() : context);
  }

  public static PackageManagerHelper getInstance(Context context) {
    return forContext(context);
  }

  public int checkPermission(String permission) {
    return context.checkCallingOrSelfPermission(permission);
  }

  public PackageInfo getPackageInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
    return context.getPackageManager().getPackageInfo(packageName, flags);
  }

  public ApplicationInfo getApplicationInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
    return context.getPackageManager().getApplicationInfo(packageName, flags);
  }

  /** Whether this is an instant app; the platform's flag from API 26 on. */
  public boolean isAvailable() {
    return a_2.a(context);
  }
}
