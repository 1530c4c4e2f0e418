/*
 * Performs one conditional-property lookup through the remote client and publishes the result in a
 * shared AtomicReference. run holds that reference's monitor for the whole call and notifies in
 * finally. A thread waiting on the same monitor therefore wakes once the reference holds either
 * the remote result or an empty list.
 */
package app.measurement;

import app.net.NativeBridge;

import android.os.RemoteException;
import android.text.TextUtils;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public final class ConditionalFetchTask implements Runnable {
    /**
     * Raw type. It holds the list the client returns, or an empty list on failure, and doubles as
     * the monitor for wait and notify.
     */
    public final AtomicReference reference;
    public final String packageName;
    public final String origin;
    public final String name;
    public final AppMeasurementService appService;
    public final AppMetadataRecord appInfo;

    public ConditionalFetchTask(
            AppMeasurementService appService,
            AtomicReference reference,
            String packageName,
            String origin,
            String name,
            AppMetadataRecord appInfo
    ) {
        this.appService = appService;
        this.reference = reference;
        this.packageName = packageName;
        this.origin = origin;
        this.name = name;
        this.appInfo = appInfo;
    }

    @Override
    public final void run() {
        synchronized (this.reference) {
            // waiting callers are woken on every path
            try {
                try {
                    // A null client sets an empty list and returns, and the finally block still
                    // notifies.
                    RemoteClient client = AppMeasurementService.getClient(this.appService);
                    if (client == null) {
                        appService.getLogger().getErrorLogger()
                                .logWithThreeArgs(
                                        NativeBridge.____7(4197),
                                        AppLogger.wrapSensitive(this.packageName),
                                        this.origin,
                                        this.name
                                );
                        this.reference.set(Collections.emptyList());
                        return;
                    }

                    // An empty or null packageName selects the lookup keyed by appInfo; otherwise
                    // the lookup is keyed by package name. origin and name are passed in both
                    // cases.
                    if (TextUtils.isEmpty(this.packageName)) {
                        p3.p_2.j(this.appInfo);
                        this.reference.set(client.queryConditionalProperties(this.origin, this.name, this.appInfo));
                    } else {
                        this.reference.set(client.getConditionalProperties(this.packageName, this.origin, this.name));
                    }
                    // Runs only after a successful remote call, not on the null-client or
                    // RemoteException paths.
                    AppMeasurementService.onRemoteCallDone(this.appService);
                } catch (RemoteException e) {
                    appService.getLogger().getErrorLogger()
                            .logWithThreeArgs(
                                    NativeBridge.____7(4198),
                                    AppLogger.wrapSensitive(this.packageName),
                                    this.origin,
                                    e
                            );
                    this.reference.set(Collections.emptyList());
                }
            } finally {
                // notify wakes one thread waiting on this monitor. It must be called while holding
                // the monitor, which the enclosing synchronized block provides.
                this.reference.notify();
            }
        }
    }
}
