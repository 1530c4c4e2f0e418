package app.net;

import android.net.http.X509TrustManagerExtensions;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * Host-aware trust manager
 */
public class ThreadLocalTrustManager implements X509TrustManager {

    /**
     * One host per thread: a handshake reads the value set on its own thread, or null if none was
     * set.
     */
    public ThreadLocal<String> host = new ThreadLocal<>();
    public X509TrustManagerExtensions trustManagerExtensions;

    public ThreadLocalTrustManager() {
        this.trustManagerExtensions = NativeBridge._____308();
    }

    public ThreadLocalTrustManager(String initialHost) {
        // Sets the host only for the constructing thread; other threads still see null.
        this.host.set(initialHost);
        this.trustManagerExtensions = NativeBridge._____308();
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        NativeBridge.______290(chain, authType, host.get(), trustManagerExtensions);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // The host argument is null when nothing was recorded on this thread.
        NativeBridge._______269(chain, authType, host.get(), trustManagerExtensions);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return NativeBridge._______265();
    }

    public void setHost(String host) {
        this.host.set(host);
    }
}
