package v3;

import android.content.Context;
import android.os.Build;

/** Stand-in for the platform services library's instant-app check. */
public final class a_2 {

  private a_2() {
  }

  public static boolean a(Context context) {
    return Build.VERSION.SDK_INT >= 26 && context.getPackageManager().isInstantApp();
  }
}
