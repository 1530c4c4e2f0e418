package app.net;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;

/**
 * Manages SSL trust configuration internally with options for creating
 * an SSL socket factory, interceptors, and providing a default trust manager.
 */
public class TrustManagers {

    /**
     * The socket factory and the interceptor must share this instance, so hosts recorded by one
     * reach the checks of the other.
     */
    public static X509TrustManager defaultTrustManager = new ThreadLocalTrustManager();

    public static X509TrustManager getDefaultTrustManager() {
        return defaultTrustManager;
    }

    public static SSLSocketFactory createSslSocketFactory() {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers and random source leave the platform defaults in place; the
            // factory keeps whichever instance is current at this call.
            sslContext.init(null, new X509TrustManager[]{defaultTrustManager}, null);
            return sslContext.getSocketFactory();
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Interceptor createInterceptor() {
        // The cast requires defaultTrustManager to still be a ThreadLocalTrustManager, otherwise
        // ClassCastException.
        return new HostTrackingInterceptor((ThreadLocalTrustManager) defaultTrustManager);
    }
}
