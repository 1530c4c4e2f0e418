/*
 * Network callback that forwards an upload's status, error and body to the owning AnalyticsCore
 * for one app id, ignoring the method and headers.
 */
package app.measurement;

import java.util.List;
import java.util.Map;

public final class ResponseCallback implements NetworkCallback {
    public final AnalyticsCore owner;
    public final String appId;

    public ResponseCallback(AnalyticsCore owner, String appId) {
        super();
        this.owner = owner;
        this.appId = appId;
    }

    @Override
    public final void onNetworkResult(String method, int statusCode, Throwable error, byte[] responseBody, Map<String, List<String>> headers) {
        // The first argument is always true for results delivered through this callback.
        this.owner.onUploadResult(true, statusCode, error, responseBody, this.appId);
    }
}
