package v3;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/** Stand-in for the platform services library's package-manager wrapper under another name. */
public final class c_2 {
  public final Context context;

  public c_2(Context context) {
    this.context = context;
  }

  public static c_2 a(Context context) {
    return new c_2(context);
  }

  public ApplicationInfo c(String packageName, int flags) throws PackageManager.NameNotFoundException {
    return context.getPackageManager().getApplicationInfo(packageName, flags);
  }
}
