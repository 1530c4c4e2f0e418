/*
 * Performs one HTTP request and hands the outcome to the listener by posting an HttpResult to the
 * service's executor. The connection comes from ConnectionFactory, request headers are added, and
 * a non-null body is gzip-compressed and streamed with a fixed length. The response code, headers
 * and body are then read. An IOException is carried in the result, while any other Throwable is
 * posted without an error and then rethrown.
 */
package app.measurement;

import app.net.StringTable;

import app.proto.ConnectionFactory;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import app.common.Preconditions;

public final class UrlRequestTask implements Runnable {
    public final BroadcastHelper service;
    public final String requestId;
    public final URL url;
    public final byte[] body;
    public final NetworkCallback listener;
    public final Map<String, String> headers;

    /**
     * requestId must be non-empty and url and listener non-null; body and headers may be null,
     * meaning no upload and no extra headers.
     */
    public UrlRequestTask(BroadcastHelper service, String requestId, URL url, byte[] body, Map headers, NetworkCallback listener) {
        this.service = service;
        Preconditions.checkNotEmpty(requestId);
        Preconditions.checkNotNull(url);
        Preconditions.checkNotNull(listener);
        this.url = url;
        this.body = body;
        this.listener = listener;
        this.requestId = requestId;
        this.headers = headers;
    }

    @Override
    public final void run() {
        // Fetched before the try so both catch blocks can log with it.
        String closeErrorMessage = StringTable.getString(13686);
        service.checkInitialized();
        OutputStream stream = null;
        HttpURLConnection connection = null;
        // These start as 0 and null so a result posted after an early failure carries them, e.g.
        // code 0 when connect fails before getResponseCode.
        int responseCode = 0;
        Map<String, List<String>> responseHeaders = null;
        byte[] response;
        try {
            URLConnection urlConnection = ConnectionFactory.getInstance().openConnection(url, StringTable.getString(13687));
            // A non-HTTP connection is rejected with an IOException, so it takes the same failure
            // path as a network error.
            if (!(urlConnection instanceof HttpURLConnection)) {
                throw new IOException(StringTable.getString(13691));
            }
            connection = (HttpURLConnection) urlConnection;
            connection.setDefaultUseCaches(false);
            connection.setConnectTimeout(60000);
            connection.setReadTimeout(61000);
            // Redirects are not followed, so a 3xx response reaches the listener with its own
            // code.
            connection.setInstanceFollowRedirects(false);
            connection.setDoInput(true);
            Map<String, String> requestHeaders = this.headers;
            if (requestHeaders != null) {
                for (Map.Entry<String, String> entry : requestHeaders.entrySet()) {
                    connection.addRequestProperty(entry.getKey(), entry.getValue());
                }
            }
            if (body != null) {
                byte[] compressed = AnalyticsCore.getInstance(service.getContext()).getPackageHelper().gzip(body);
                service.getLogger().getVerboseLogger().log(StringTable.getString(13688), compressed.length);
                connection.setDoOutput(true);
                connection.addRequestProperty(StringTable.getString(13689), StringTable.getString(13690));
                // The fixed length is the compressed size, so exactly those bytes must be written;
                // e.g. a 1,000-byte body gzipped to 300 bytes declares 300.
                connection.setFixedLengthStreamingMode(compressed.length);
                connection.connect();
                stream = connection.getOutputStream();
                stream.write(compressed);
                stream.close();
                // Only a stream that failed to write or close is closed again below.
                stream = null;
            }
            responseCode = connection.getResponseCode();
            responseHeaders = connection.getHeaderFields();
            response = BroadcastHelper.readResponse(service, connection);
        } catch (IOException e) {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException closeError) {
                    service.getLogger().getErrorLogger().log(closeErrorMessage, AppLogger.wrapSensitive(requestId), closeError);
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
            // The IOException goes to the listener inside the result and the method returns
            // normally, so the executing thread sees no exception.
            service.getExecutor().post(new HttpResult(requestId, listener, responseCode, e, null, responseHeaders, null));
            return;
        } catch (Throwable e) {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException closeError) {
                    service.getLogger().getErrorLogger().log(closeErrorMessage, AppLogger.wrapSensitive(requestId), closeError);
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
            service.getExecutor().post(new HttpResult(requestId, listener, responseCode, null, null, responseHeaders, null));
            // Here the listener gets a result with no error and no body, and the Throwable is then
            // rethrown to the caller of run.
            throw e;
        }
        // Reached only on success, where connection is always set because it is assigned before
        // any upload or read.
        connection.disconnect();
        service.getExecutor().post(new HttpResult(requestId, listener, responseCode, null, response, responseHeaders, null));
    }
}
