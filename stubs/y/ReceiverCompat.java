package y;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/** Stand-in for the core library's receiver registration across platform versions. */
public final class ReceiverCompat {

  private ReceiverCompat() {
  }

  public static Intent register(Context context, BroadcastReceiver receiver, IntentFilter filter, int flags) {
    if (Build.VERSION.SDK_INT >= 33) {
      return context.registerReceiver(receiver, filter, flags);
    }
    // Below API 33 this stub drops the flags, while the core library's ContextCompat guards a
    // not-exported receiver with a permission.
    return context.registerReceiver(receiver, filter);
  }
}
