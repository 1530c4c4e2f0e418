/*
 * Routes a received intent by action. One action is rewritten into an explicit intent aimed at a
 * looked-up class, keeping that action, and handed to the listener. A second action only logs a
 * warning, and any other action is dropped after a verbose log. A null intent is logged and
 * dropped.
 */
package app.measurement;

import app.net.NativeBridge;
import p3.Preconditions;

import android.content.Context;
import android.content.Intent;

public final class ServiceIntentRouter {

  /** Listener for intents. */
  public interface IntentListener {
    void onIntent(Context context, Intent intent);
  }

  public final IntentListener listener;

  public ServiceIntentRouter(IntentListener listener) {
    Preconditions.checkNotNull(listener);
    this.listener = listener;
  }

  public final void route(Context context, Intent intent) {
    // The logger comes from the AppMeasurement returned for this context.
    AppLogger logger = AppMeasurement.getInstance(context, null, null).getLogger();
    if (intent == null) {
      logger.getWarnLogger().log(NativeBridge.lookup(2244));
      return;
    }
    String action = intent.getAction();

    logger
        .getVerboseLogger()
        .log(
            NativeBridge.lookup(2245),
            action);
    // Calling equals on the looked-up string tolerates a null action, which then matches neither
    // branch.
    if (NativeBridge.lookup(2246).equals(action)) {
      final Intent serviceIntent =
          new Intent().setClassName(context, NativeBridge.lookup(2247));
      serviceIntent.setAction(NativeBridge.lookup(2246));

      logger
          .getVerboseLogger()
          .log(NativeBridge.lookup(2248));
      listener.onIntent(context, serviceIntent);
    } else if (NativeBridge.lookup(2249).equals(action)) {
      logger
          .getWarnLogger()
          .log(NativeBridge.lookup(2250));
    }
  }
}
