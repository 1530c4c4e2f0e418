package snbcmeitv;

import android.net.http.X509TrustManagerExtensions;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Part of the stand-in for the native library snbcmeitv (stubs/native/snbcmeitv.c): the trust
 * checks that the library's C code hands on to the platform's default trust manager, or to the
 * given trust manager extensions for the host-aware check.
 */
public final class DefaultTrust {

    private static X509TrustManager platform() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new CertificateException(e);
        }
        throw new CertificateException("no X509TrustManager");
    }

    public static void checkServerTrusted(X509Certificate[] chain, String authType, String host, X509TrustManagerExtensions extensions) throws CertificateException {
        if (extensions != null) {
            extensions.checkServerTrusted(chain, authType, host);
        } else {
            platform().checkServerTrusted(chain, authType);
        }
    }

    public static void checkClientTrusted(X509Certificate[] chain, String authType, String host, X509TrustManagerExtensions extensions) throws CertificateException {
        platform().checkClientTrusted(chain, authType);
    }

    public static X509Certificate[] acceptedIssuers() {
        try {
            return platform().getAcceptedIssuers();
        } catch (CertificateException e) {
            return new X509Certificate[0];
        }
    }
}
