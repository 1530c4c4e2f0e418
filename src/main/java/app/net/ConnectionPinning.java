package app.net;

import java.net.URLConnection;

import javax.net.ssl.HttpsURLConnection;

public class ConnectionPinning {

    public static void pinConnection(URLConnection connection) {
        // Plain HTTP connections pass through untouched; only HTTPS ones reach native code.
        if (connection instanceof HttpsURLConnection) {
            NativeBridge.______291((HttpsURLConnection) connection);
        }
    }
}
