package app.wrappers;

import android.content.Context;

/** Stand-in for the platform services library's package-manager look-up. */
public final class PackageManagerHelper {

  private PackageManagerHelper() {
  }

  public static PackageManagerAccess lookupPackage(Context context) {
    return context == null ? null : new PackageManagerAccess(context);
  }
}
