package app.measurement;

import java.util.List;
import java.util.Map;

/**
 * Hands the outcome of one HTTP request to its callback, on the thread it is posted to.
 */
public final class HttpResult implements Runnable {
    public final String requestId;
    public final NetworkCallback listener;
    public final int code;
    public final Throwable error;
    public final byte[] body;
    public final Map<String, List<String>> headers;

    public HttpResult(String requestId, NetworkCallback listener, int code, Throwable error, byte[] body,
            Map<String, List<String>> headers, Object unused) {
        this.requestId = requestId;
        this.listener = listener;
        this.code = code;
        this.error = error;
        this.body = body;
        this.headers = headers;
    }

    @Override
    public final void run() {
        listener.onNetworkResult(requestId, code, error, body, headers);
    }
}
