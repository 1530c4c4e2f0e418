/*
 * Runnable that queries a remote service for the user properties of one package and app id, then
 * hands the converted Bundle to a callback. The service is fetched from the owning
 * AppMeasurementService at run time; when none is available, only an error is logged. After a
 * successful query and conversion, the owner is told through onServiceCalled.
 */
package app.measurement;

import app.net.NativeBridge;

import android.os.Bundle;
import android.os.RemoteException;

import app.proto.BundleCallback;

public final class BundleFetchTask implements Runnable {
    public final AppMeasurementService owner;
    public final String packageName;
    public final String appId;
    public final AppMetadataRecord appInfo;
    public final boolean flag;
    public final BundleCallback listener;

    public BundleFetchTask(AppMeasurementService owner, String packageName, String appId, AppMetadataRecord appInfo, boolean flag, BundleCallback listener) {
        super();
        this.owner = owner;
        this.packageName = packageName;
        this.appId = appId;
        this.appInfo = appInfo;
        this.flag = flag;
        this.listener = listener;
    }

    @Override
    public final void run() {
        Bundle result = new Bundle();
        try {
            if(false) {
                throw (RemoteException) null;
            }
            RemoteClient service = AppMeasurementService.getService(this.owner);
            // A missing service does not throw: result stays the empty Bundle created above.
            if(service == null) {
                this.owner.getLogger().getErrorLogger().log(NativeBridge.lookup(3117), this.packageName, this.appId);
            }
            else {
                // appInfo must be non-null before the query runs.
                guard.Checks.notNull(this.appInfo);
                // flag is passed through unchanged as the third query argument.
                result = AnalyticsHelper.toBundle(service.queryUserPropertiesByName(this.packageName, this.appId, this.flag, this.appInfo));
                AppMeasurementService.onServiceCalled(this.owner);
            }
        }
        catch(RemoteException e) {
            // When the query throws, result has not been reassigned, so the empty Bundle is what
            // gets sent.
            this.owner.getLogger().getErrorLogger().log(NativeBridge.lookup(3118), this.packageName, e);
        }
        finally {
            // the listener always gets a bundle, empty on failure
            this.owner.getUtils().sendBundleResult(this.listener, result);
        }
    }
}
