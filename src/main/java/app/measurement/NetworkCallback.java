package app.measurement;

import java.util.List;
import java.util.Map;

/**
 * Receives a result made of a code, an optional error, a body and headers.
 */
public interface NetworkCallback {

    /**
     * The Throwable may be null when no error is reported.
     */
    void onNetworkResult(String status, int request, Throwable response, byte[] data, Map<String, List<String>> headers);
}
