package app.measurement;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The app's analytics service. A client binds it with AppMeasurementService.SERVICE_ACTION and
 * gets the service core's binder, an EventDispatcher.
 */
public final class MeasurementService extends Service {
    public EventDispatcher binder;

    @Override
    public IBinder onBind(Intent intent) {
        if (binder == null) {
            binder = new EventDispatcher(AnalyticsCore.getInstance(this));
        }
        return binder;
    }
}
