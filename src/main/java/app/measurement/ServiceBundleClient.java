package app.measurement;

import app.net.NativeBridge;

import android.os.Bundle;

import app.proto.ReferrerRequest;
import app.wrappers.PackageManagerAccess;
import app.wrappers.PackageManagerHelper;

/**
 * Talks to an external package: checks that it is installed and exchanges Bundles with it.
 */
public final class ServiceBundleClient {
  public final AppMeasurement app;

  public ServiceBundleClient(AppMeasurement app) {
    this.app = app;
  }

  /*
   * Checks that the package looked up by name is installed with a version code of at least
   * 80837300.
   */
  public final boolean isServiceAvailable() {
    try {
      PackageManagerAccess packageManager = PackageManagerHelper.lookupPackage(app.getContext());
      if (packageManager == null) {
        app.getLogger()
            .getVerboseLogger()
            .log(NativeBridge.lookup(3562));
        return false;
      }
      // Any exception, including a package that is not found, results in false.
      return packageManager.getInfo(NativeBridge.lookup(3563), 128).versionCode >= 80837300;
    } catch (Exception e) {
      app.getLogger()
          .getVerboseLogger()
          .log(NativeBridge.lookup(3564), e);
      return false;
    }
  }

  /*
   * Sends a bundle carrying the given action to the client and returns its reply, or null on
   * failure.
   */
  public final Bundle requestBundle(String action, ReferrerRequest client) {
    // Checked against the task runner's thread before anything else is done.
    app.getTaskRunner().checkThread();
    if (client == null) {
      app.getLogger().getWarnLogger().log(NativeBridge.lookup(3558));
      // A null client gives the same null result as a failed call.
      return null;
    }

    // Create the outgoing bundle
    Bundle originalBundle = new Bundle();
    originalBundle.putString(NativeBridge.lookup(3559), action);

    try {
      // A null reply and a thrown exception both end in null; for an exception only its message is
      // logged.
      Bundle bundle = client.fetchBundle(originalBundle);
      if (bundle == null) {
        app.getLogger()
            .getErrorLogger()
            .log(NativeBridge.lookup(3560));
        return null;
      }
      return bundle;
    } catch (Exception e) {
      app.getLogger()
          .getErrorLogger()
          .log(NativeBridge.lookup(3561), e.getMessage());
    }
    return null;
  }
}
