/*
 * Asks the service's remote client for the conditional properties of a package and origin,
 * converts them to Bundles, and hands the list to the callback through the analytics helper. A
 * missing client or a RemoteException is logged, and the callback then gets an empty list, because
 * the finally block delivers whatever list is held.
 */
package app.measurement;

import app.net.NativeBridge;

import android.os.Bundle;
import android.os.RemoteException;

import app.common.Preconditions;
import app.proto.BundleCallback;

import java.util.ArrayList;

public final class BatchFetchTask implements Runnable {
  public final BundleCallback callback;
  public final String origin;
  public final String packageName;
  public final AppMetadataRecord config;
  public final AppMeasurementService service;

  public BatchFetchTask(
      AppMeasurementService service,
      String packageName,
      String origin,
      AppMetadataRecord config,
      BundleCallback callback) {
    this.service = service;
    this.packageName = packageName;
    this.origin = origin;
    this.config = config;
    this.callback = callback;
  }

  @Override
  public final void run() {
       // Starts empty so the finally block has a list to send even when the query never runs.
       ArrayList<Bundle> arrayList = new ArrayList<>();
      try {
      if (false) {
        throw (RemoteException) null;
      }
      RemoteClient client = AppMeasurementService.getRemoteClient(service);
      if (client == null) {
        service
            .getLogger()
            .getErrorLogger()
            .log(
                NativeBridge.lookup(24),
                packageName,
                origin);
      } else {
        // config must be non-null before it is passed to the query.
        Preconditions.checkNotNull(config);
        arrayList = AnalyticsHelper.eventsToBundles(
            client.queryConditionalProperties(packageName, origin, config));
        AppMeasurementService.releaseRemoteClient(service);
      }
  } catch (RemoteException e) {
    service
        .getLogger()
        .getErrorLogger()
        .log(
            NativeBridge.lookup(25),
            packageName,
            origin,
            e);
  } finally {
    // The result is always delivered, empty on failure.
    service.getAnalyticsHelper().sendBundleListResult(callback, arrayList);
  }
  }
}
