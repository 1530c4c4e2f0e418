package app.signature;

import android.os.IBinder;

/**
 * Stand-in for the remote certificate module's package query: the package, two flags and the
 * caller's context, wrapped in a binder.
 */
public final class ServiceRequest {
    public final String packageName;
    public final boolean debugCertAllowed;
    public final boolean testBuildRequested;
    public final IBinder contextWrapper;
    public final boolean prodCertRequested;

    public ServiceRequest(String packageName, boolean debugCertAllowed, boolean testBuildRequested, IBinder contextWrapper, boolean prodCertRequested) {
        this.packageName = packageName;
        this.debugCertAllowed = debugCertAllowed;
        this.testBuildRequested = testBuildRequested;
        this.contextWrapper = contextWrapper;
        this.prodCertRequested = prodCertRequested;
    }
}
