package app.measurement;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.proto.ReferrerRequest;

/**
 * Binds the app store's install-referrer service; once connected, the lookup runs on the worker
 * thread (ReferrerRunnable), which releases the connection.
 */
public final class ReferrerOwner implements ServiceConnection {
    public static final String REFERRER_ACTION = "referrer.service.BIND";

    public final ServiceBundleClient client;
    public final String packageName;

    public ReferrerOwner(ServiceBundleClient client, String packageName) {
        this.client = client;
        this.packageName = packageName;
    }

    /** The key under which the referrer is asked for: this app's package. */
    public static String referrerKey(ReferrerOwner owner) {
        return owner.packageName;
    }

    /** Binds the store's service when it is installed; false when it is not. */
    public final boolean bind(String storePackage) {
        if (!client.isServiceAvailable()) {
            return false;
        }
        Intent intent = new Intent(REFERRER_ACTION).setPackage(storePackage);
        return s3.a_2.b().a(client.app.getContext(), intent, this, 1);
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        if (binder == null) {
            client.app.getLogger().getWarnLogger().log("Install referrer service connected without a binder");
            return;
        }
        client.app.getTaskRunner().post(new ReferrerRunnable(this, new ReferrerRequest(binder), this));
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        client.app.getLogger().getVerboseLogger().log("Install referrer service disconnected");
    }
}
