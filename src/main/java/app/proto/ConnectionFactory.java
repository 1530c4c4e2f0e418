package app.proto;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

/**
 * Opens the connections of the engine's HTTP requests; the tag names the request kind.
 */
public final class ConnectionFactory {
    public static final ConnectionFactory instance = new ConnectionFactory();

    public static ConnectionFactory getInstance() {
        return instance;
    }

    public URLConnection openConnection(URL url, String tag) throws IOException {
        return url.openConnection();
    }
}
