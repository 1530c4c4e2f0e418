package app.measurement;

import java.util.Collections;
import java.util.Map;

/**
 * Where an upload goes: its URL and the extra request headers.
 */
public final class UploadTarget {
    public final String url;
    public final Map<String, String> headers;

    public UploadTarget(String url) {
        this(url, Collections.emptyMap());
    }

    public UploadTarget(String url, Map<String, String> headers) {
        this.url = url;
        this.headers = headers;
    }
}
