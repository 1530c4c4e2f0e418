package app.measurement;

import app.net.NativeBridge;

import android.os.RemoteException;

import app.proto.BundleCallback;

/**
 * Task that fetches the app instance id from the remote client, caches it and hands it to the
 * callback.
 */
public final class TokenFetchTask implements Runnable {

  /**
   * {@link AppMetadataRecord} of the app.
   */
  public final AppMetadataRecord appInfo;

  /**
   * Callback that receives the app instance id.
   */
  public final BundleCallback callback;

  /**
   * Reference to the service.
   */
  public final AppMeasurementService service;

  public TokenFetchTask(AppMeasurementService service, AppMetadataRecord appInfo, BundleCallback callback) {
    this.service = service;
    this.appInfo = appInfo;
    this.callback = callback;
  }

  @Override
  public final void run() {
    String errorMessage = NativeBridge.____7(8150);
    String id = null;
    try {
      // With consent off, both stored copies of the id are cleared and the callback gets null.
      if (!service.getStateManager().getConsent().isEnabled()) {
        service.getLogger().info().log(NativeBridge.____7(8151));
        service.getAppProvider().setAppInstanceId(null);
        service.getStateManager().tokenCache.set(null);
      } else {
        RemoteClient client = AppMeasurementService.getClient(service);
        if (client == null) {
          service.getLogger().error().log(errorMessage);
        } else {
          p3.p_2.j(appInfo);
          id = client.getAppInstanceId(appInfo);
          // A null id leaves the previously stored values untouched.
          if (id != null) {
            service.getAppProvider().setAppInstanceId(id);
            service.getStateManager().tokenCache.set(id);
          }
          AppMeasurementService.unbindClient(service);
        }
      }
    } catch (RemoteException e) {
      service.getLogger().error().log(errorMessage, e);
    } finally {
      // Runs on every path, so the callback always gets a reply: the id, or null on no consent, no
      // client, a null id or a RemoteException.
      service.getParcelCodec().sendStringResult(callback, id);
    }
  }
}
