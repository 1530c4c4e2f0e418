package ipc.messenger;

import android.content.Context;
import android.os.Bundle;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * One per process: the app context, the executor of the bound-service transport and its current
 * ServiceConnector, replaced once that one unbinds or closes.
 */
public final class ClientSupport {
    public static ClientSupport instance;

    public final Context context;
    public final ScheduledExecutorService executor;
    public ServiceConnector connector;
    public int nextRequestId;

    public ClientSupport(Context context, ScheduledExecutorService executor) {
        this.context = context.getApplicationContext();
        this.executor = executor;
    }

    public static synchronized ClientSupport getInstance(Context context) {
        if (instance == null) {
            instance = new ClientSupport(context, Executors.newSingleThreadScheduledExecutor());
        }
        return instance;
    }

    public static Context getContext(ClientSupport support) {
        return support.context;
    }

    public static ScheduledExecutorService getExecutor(ClientSupport support) {
        return support.executor;
    }

    /** Sends the payload as a request of the given type; completes with the reply's result Bundle. */
    public n4.j_2<Bundle> request(int messageType, Bundle payload) {
        BundleRequest request = new BundleRequest(nextId(), messageType, payload);
        enqueue(request);
        return request.completion.a();
    }

    public synchronized int nextId() {
        return nextRequestId++;
    }

    public synchronized void enqueue(Request<?> request) {
        if (connector == null || !connector.enqueue(request)) {
            connector = new ServiceConnector(this, null);
            connector.enqueue(request);
        }
    }
}
