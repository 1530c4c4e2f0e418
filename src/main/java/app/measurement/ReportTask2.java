package app.measurement;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Forwards resultRef, name and origin to the dispatcher's reportResult, always passing null as the
 * second argument.
 */
public final class ReportTask2 implements Runnable {
    public final AtomicReference resultRef;
    public final String appId;
    public final String appName;
    public final String appOrigin;
    public final AppProvider owner;

    public ReportTask2(AppProvider appProvider, AtomicReference resultRef, String appId, String appName, String appOrigin) {
        this.owner = appProvider;
        this.resultRef = resultRef;
        this.appId = null;
        this.appName = appName;
        this.appOrigin = appOrigin;
    }

    @Override
    public final void run() {
        this.owner.getEventDispatcher().reportResult(this.resultRef, null, this.appName, this.appOrigin);
    }
}
