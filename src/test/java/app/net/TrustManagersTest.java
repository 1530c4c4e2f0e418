/*
 * Checks the TLS setup from TrustManagers and ConnectionPinning against a local MockWebServer that
 * is started before and shut down after every test. Each test builds a fresh OkHttpClient whose
 * socket factory and trust manager come from TrustManagers, with the TrustManagers interceptor
 * ahead of a ResponseInterceptor. Plain HTTP must pass through and record the host. HTTPS served
 * with a self-signed certificate must fail the handshake, both through OkHttp and through an
 * HttpsURLConnection after pinning.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URLConnection;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLHandshakeException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class TrustManagersTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void start() throws IOException {
        server.start();
    }

    @After
    public void stop() throws IOException {
        server.shutdown();
    }

    /**
     * OkHttp runs application interceptors in the order they are added, so the TrustManagers
     * interceptor sees each request before ResponseInterceptor does.
     */
    private OkHttpClient client() {
        return new OkHttpClient.Builder()
                .sslSocketFactory(TrustManagers.createSslSocketFactory(), TrustManagers.getDefaultTrustManager())
                .addInterceptor(TrustManagers.createInterceptor())
                .addInterceptor(new ResponseInterceptor())
                .build();
    }

    @Test
    public void plainRequestGoesThroughBothInterceptorsAndRecordsTheHost() throws Exception {
        server.enqueue(new MockResponse().setBody("hello"));
        try (Response response = client().newCall(new Request.Builder().url(server.url("/a")).build()).execute()) {
            assertEquals("hello", response.body().string());
        }
        // execute() runs the interceptors on the calling thread, so the host field of the default
        // trust manager is read back on the same test thread and is expected to hold the server's
        // host name.
        assertEquals(server.getHostName(), ((ThreadLocalTrustManager) TrustManagers.getDefaultTrustManager()).host.get());
        // takeRequest confirms that the request really reached the server, with its path
        // unchanged.
        assertEquals("/a", server.takeRequest().getPath());
    }

    @Test
    public void untrustedServerChainIsRejected() {
        // HeldCertificate without a signer is self-signed, and the certificate names the server
        // host, so hostname matching would pass and only the trust check can reject it.
        HeldCertificate certificate = new HeldCertificate.Builder().addSubjectAlternativeName(server.getHostName()).build();
        // Passing false serves HTTPS directly instead of through a proxy tunnel.
        server.useHttps(new HandshakeCertificates.Builder().heldCertificate(certificate).build().sslSocketFactory(), false);
        server.enqueue(new MockResponse().setBody("secret"));
        assertThrows(SSLHandshakeException.class,
                () -> client().newCall(new Request.Builder().url(server.url("/")).build()).execute());
    }

    @Test
    public void pinningTouchesOnlyHttpsConnections() throws IOException {
        server.enqueue(new MockResponse().setBody("plain"));
        URLConnection plain = server.url("/").url().openConnection();
        // The connection is a plain HttpURLConnection, and pinning must leave it usable, as the
        // 200 response shows.
        ConnectionPinning.pinConnection(plain);
        assertEquals(200, ((HttpURLConnection) plain).getResponseCode());

        HeldCertificate certificate = new HeldCertificate.Builder().addSubjectAlternativeName(server.getHostName()).build();
        server.useHttps(new HandshakeCertificates.Builder().heldCertificate(certificate).build().sslSocketFactory(), false);
        HttpsURLConnection secure = (HttpsURLConnection) server.url("/").url().openConnection();
        // Both the TrustManagers factory and pinning are applied before getResponseCode, because
        // that call opens the connection and the handshake must then reject the self-signed chain.
        secure.setSSLSocketFactory(TrustManagers.createSslSocketFactory());
        ConnectionPinning.pinConnection(secure);
        assertThrows(SSLHandshakeException.class, secure::getResponseCode);
    }
}
