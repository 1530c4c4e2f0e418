package app.net;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Records the request host in the trust manager before proceeding to the next interceptor */
public class HostTrackingInterceptor implements Interceptor {

    public ThreadLocalTrustManager trustManager;

    public HostTrackingInterceptor(ThreadLocalTrustManager trustManager) {
        this.trustManager = trustManager;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();
        String host = request.url().host();

        // The host is kept per thread and never cleared, so it must be set on the thread that
        // performs the handshake, before proceeding.
        trustManager.setHost(host);
        return chain.proceed(request);
    }
}
