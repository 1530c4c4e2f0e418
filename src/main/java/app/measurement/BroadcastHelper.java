package app.measurement;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/** The network side of the app's engine: connectivity and responses. */
public final class BroadcastHelper extends AbstractAnalyticsTask {

    public BroadcastHelper(AppMeasurement app) {
        super(app);
    }

    @Override
    public final boolean onInitialize() {
        return false;
    }

    /** True when the device has a connected network. */
    public final boolean isActive() {
        checkInitialized();
        ConnectivityManager manager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = null;
        if (manager != null) {
            try {
                info = manager.getActiveNetworkInfo();
            } catch (SecurityException e) {
                // Without the network-state permission the network counts as absent.
            }
        }
        return info != null && info.isConnected();
    }

    /** Reads the whole response body. */
    public static byte[] readResponse(BroadcastHelper helper, HttpURLConnection connection) throws IOException {
        try (InputStream input = connection.getInputStream()) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[1024];
            int count;
            while ((count = input.read(chunk)) > 0) {
                buffer.write(chunk, 0, count);
            }
            return buffer.toByteArray();
        }
    }
}
