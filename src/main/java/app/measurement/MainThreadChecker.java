/*
 * Reports whether the calling thread runs the main Looper, by comparing Looper.myLooper with
 * Looper.getMainLooper.
 */
package app.measurement;

import android.content.Context;
import android.os.Looper;

public final class MainThreadChecker {

  public final boolean enabled;

  public MainThreadChecker(Context context) {
    enabled = false;
  }

  public static boolean isOnMainThread() {
    return Looper.myLooper() == Looper.getMainLooper();
  }

}
