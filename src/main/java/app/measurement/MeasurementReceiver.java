package app.measurement;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The receiver the engine names (AnalyticsHelper.isReceiverEnabled, and the target of
 * AlarmJobScheduler's alarm; both by hidden texts): ServiceIntentRouter routes each broadcast, and
 * the service intent it forwards is started.
 */
public final class MeasurementReceiver extends BroadcastReceiver
        implements ServiceIntentRouter.IntentListener {
    @Override
    public void onReceive(Context context, Intent intent) {
        new ServiceIntentRouter(this).route(context, intent);
    }

    @Override
    public void onIntent(Context context, Intent intent) {
        context.startService(intent);
    }
}
