/*
 * Stores the tracker's previous screen, as returned by getLastPreviousScreen, in its
 * lastScreenInfo field.
 */
package app.measurement;

public final class ServiceConnectTask implements Runnable {
  public final ScreenViewTracker service;

  public ServiceConnectTask(ScreenViewTracker client) {
    this.service = client;
  }

  @Override
  public final void run() {
    ScreenViewTracker client = this.service;
    client.lastScreenInfo = ScreenViewTracker.getLastPreviousScreen(client);
  }
}
