/*
 * Receives a broadcast and checks that it carries the one expected action. If both the experiment
 * flag and the receiver-action setting are on, it posts a ServiceStartTask on the app's task
 * runner. A null intent, a null action or any other action is logged as a warning and dropped.
 */
package app.measurement;

import app.net.NativeBridge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.proto.ExperimentFlags;

public final class ActionReceiver extends BroadcastReceiver {
  public final AppMeasurement app;

  public ActionReceiver(AppMeasurement am) {
    this.app = am;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    if (intent == null) {
      app.getLogger().getWarnLogger().log(NativeBridge.lookup(1707));
      return;
    }
    String action = intent.getAction();
    if (action == null) {
      app.getLogger().getWarnLogger().log(NativeBridge.lookup(1708));
      return;
    }
    if (!action.equals(NativeBridge.lookup(1709))) {
      app.getLogger().getWarnLogger().log(NativeBridge.lookup(1710));
      return;
    }

    final AppMeasurement client = this.app;
    // Both gates must pass. When either is off, a matching broadcast is ignored without logging,
    // unlike the checks above.
    if (!ExperimentFlags.isEnabled()
        || !client.getSettings().isFlagEnabled(null, ConfigRegistry.receiverActionFlag)) {
        return;
    }
    client
        .getLogger()
        .getVerboseLogger()
        .log(NativeBridge.lookup(1711));
    // The work is deferred to the task runner, so onReceive returns right after posting.
    client.getTaskRunner().post(new ServiceStartTask(client));
  }
}
