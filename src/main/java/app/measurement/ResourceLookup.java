package app.measurement;

import app.net.NativeBridge;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

/**
 * Looks up string resources by name in a package.
 */
public final class ResourceLookup {

  public final Resources resources;

  public final String packageName;

  /**
   * Constructs an instance for the given package, or for the context's resource package when
   * packageName is empty.
   *
   * @param context the {@link Context}.
   * @param packageName the name of the package to load.
   */
  public ResourceLookup(Context context, String packageName) {
    p3.p_2.j(context);
    resources = context.getResources();
    // TextUtils.isEmpty treats null like "", so both fall back to the resolved package.
    if (!TextUtils.isEmpty(packageName)) {
      this.packageName = packageName;
      return;
    }
    this.packageName = resolvePackageName(context);
  }

  public static String resolvePackageName(Context context) {
    String packageName;
    try {
      // Uses the package that owns this resource id. If the id is not found, the context's own
      // package name is used.
      packageName = context.getResources().getResourcePackageName(m3.k_2.a);
    } catch (Resources.NotFoundException e) {
      // Fall back to the context's own package name.
      packageName = context.getPackageName();
    }
    return packageName;
  }

  /**
   * Loads a resource string by name.
   *
   * @param resName the resource name.
   * @return the resource string, or {@code null} if there is none.
   */
  public final String getStringResource(String resName) {
    int resId = resources.getIdentifier(resName, NativeBridge.____7(7951), packageName);
    // getIdentifier returns 0 when no such resource exists; getString can still throw, which also
    // yields null.
    if (resId == 0) {
      return null;
    }
    try {
      return resources.getString(resId);
    } catch (Resources.NotFoundException e) {
      return null;
    }
  }

}
