package app.measurement;

import app.net.NativeBridge;

import android.os.Bundle;
import android.text.TextUtils;

/**
 * Forwards events to the task runner for processing.
 */
public final class EventForwarder implements EventListener {

  public final AnalyticsCore analytics;

  public EventForwarder(AnalyticsCore analytics) {
    this.analytics = analytics;
  }

  @Override
  public final void onEvent(String schedule, String event, Bundle activationBundle) {
    // Events with an empty or null schedule are dropped. The error is logged only when a data core
    // exists.
    if (TextUtils.isEmpty(schedule)) {
      if (AnalyticsCore.getDataCore(analytics) != null) {
        AnalyticsCore.getDataCore(analytics).getLogger2().error().log(NativeBridge.____7(8201), event);
      }
    } else {
      analytics.getTaskRunner().post(new EventForwardTask(this, schedule, event, activationBundle));
    }
  }

}
