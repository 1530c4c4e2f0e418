/*
 * When the network helper reports measurement as enabled, starts a new thread running the event
 * manager's loadQueuedUploads; otherwise it logs a warning.
 */
package app.measurement;

import app.net.NativeBridge;

public final class ServiceStartTask implements Runnable {
  public AppMeasurement app;

  public ServiceStartTask(AppMeasurement app) {
    this.app = app;
  }

  @Override
  public final void run() {
    AppMeasurement app = this.app;
    if (!app.getNetworkHelper().isMeasurementEnabled()) {
      app.getLogger().getWarnLogger().log(NativeBridge.lookup(8233));
      return;
    }

    // Flush on a separate thread
    Thread flushEventsThread =
        new Thread(
            app.getEventManager()::loadQueuedUploads);
    // run returns without waiting for the thread to finish.
    flushEventsThread.start();
  }
}
