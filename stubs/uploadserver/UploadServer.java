package uploadserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;

/**
 * Stand-in for the analytics server the engine talks to, which is outside the app: a small HTTP
 * server on this machine's loopback address, on a free port. A GET whose last path segment is an
 * app id answers that app's settings payload (set with putSettings), else 404. Any request with a
 * body is an upload: the gzip body is unpacked, kept in received (with its method and path) and
 * answered with 204. A run or test hands url(path) to the engine.
 */
public final class UploadServer implements AutoCloseable {
    /** One request the server received; body is the unpacked payload, or null without one. */
    public static final class Request {
        public final String method;
        public final String path;
        public final byte[] body;

        Request(String method, String path, byte[] body) {
            this.method = method;
            this.path = path;
            this.body = body;
        }
    }

    public final List<Request> received = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, byte[]> settings = new ConcurrentHashMap<>();
    private final HttpServer server;

    public UploadServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url(String path) {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getHostString() + ":" + address.getPort() + path;
    }

    public void putSettings(String appId, byte[] payload) {
        settings.put(appId, payload);
    }

    /** Waits up to timeoutMs for the count-th request; false when it has not come. */
    public boolean await(int count, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (received.size() < count && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        return received.size() >= count;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = readAll(exchange.getRequestBody());
        if (body.length > 1 && (body[0] & 0xff) == 0x1f && (body[1] & 0xff) == 0x8b) {
            body = readAll(new GZIPInputStream(new ByteArrayInputStream(body)));
        }
        received.add(new Request(exchange.getRequestMethod(), path, body.length == 0 ? null : body));
        byte[] answer = null;
        int status = 204;
        if (body.length == 0) {
            answer = settings.get(path.substring(path.lastIndexOf('/') + 1));
            status = answer == null ? 404 : 200;
        }
        exchange.sendResponseHeaders(status, answer == null ? -1 : answer.length);
        if (answer != null) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        }
        exchange.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) > 0; ) {
            out.write(chunk, 0, n);
        }
        return out.toByteArray();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
