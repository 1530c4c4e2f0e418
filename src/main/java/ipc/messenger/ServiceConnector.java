/*
 * Binds to a service on the first request and feeds it queued requests, with all state guarded by
 * the object's lock. In state 0, enqueue queues the request, starts binding and arms a connect
 * timeout. onServiceConnected posts a ConnectTask, which sets CONNECTED and drains through
 * QueueDrainer into activeRequests. ReplyCallback and onRequestTimeout remove active requests,
 * then unbindIfIdle moves to UNBINDING. closeWithError fails everything outstanding and ends at
 * DISCONNECTED; enqueue refuses requests in either of those last two states.
 */
package ipc.messenger;

import app.net.StringTable;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.os.Messenger;
import android.util.Log;
import android.util.SparseArray;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.TimeUnit;

import s3.a_2;

public final class ServiceConnector implements ServiceConnection {

    static final int WAIT_TIMEOUT = 30;  // seconds

    /**
     * Replies arrive on the main looper and are handled by ReplyCallback.
     */
    public final Messenger replyMessenger;
    public RemoteEndpoint endpoint;
    public final ClientSupport helper;

    /**
     * FIFO of unsent requests, filled by enqueue and emptied by QueueDrainer or closeWithError.
     */
    public final Queue<Request<?>> pendingQueue;
    /**
     * Sent requests keyed by requestId; a second request with the same id replaces the first.
     */
    public final SparseArray<Request<?>> activeRequests;

    // States: 0 (not bound yet), CONNECTING_AND_QUEUEING, CONNECTED, UNBINDING, and
    // DISCONNECTED once closed; a closed connector accepts no more requests.
    //
    // Access to this value is guarded by the lock.
    private static final int CONNECTING_AND_QUEUEING = 1;
    static final int CONNECTED = 2;
    private static final int UNBINDING = 3;
    private static final int DISCONNECTED = 4;
    public int state;

    public ServiceConnector(ClientSupport helper, Callbacks callbacks) {
        this.helper = helper;
        state = 0;
        replyMessenger =
                new Messenger(
                        new a4.f_2(Looper.getMainLooper(), new ReplyCallback(this)));

        pendingQueue = new ArrayDeque<>();
        activeRequests = new SparseArray<>();
    }

    /** Closes the connection. */
    public final synchronized void fail(int errorCode, String message) {
        closeWithError(errorCode, message, null);
    }

    /**
     * Unbinds from the service and fails all queued and active requests with the given error.
     */
    public final synchronized void closeWithError(int errorCode, String message, Throwable cause) {
        if (Log.isLoggable(StringTable.get(9710), Log.DEBUG)) {
            String msg = String.valueOf(message);
            StringBuilder sb = new StringBuilder(35 + msg.length());
            sb.append(StringTable.get(9711)).append(msg);
            Log.d(StringTable.get(9712), sb.toString());
        }
        // Closing before any bind attempt throws.
        switch (state) {
            case 0:
                throw new IllegalStateException();
            case CONNECTING_AND_QUEUEING:
            case CONNECTED:
                if (Log.isLoggable(StringTable.get(9713), Log.VERBOSE))
                    Log.v(StringTable.get(9714), StringTable.get(9715));

                state = DISCONNECTED;
                a_2.b().c(ClientSupport.getContext(helper), this);
                break;
            // unbindIfIdle enters UNBINDING only with both collections empty, and enqueue adds
            // nothing afterwards, so there is nothing to fail.
            case UNBINDING:
                state = DISCONNECTED;
                return;
            case DISCONNECTED:
            default:
                return;
        }

        // Fail every queued and active request.
        RequestException requestException = new RequestException(errorCode, message, cause);
        // Every request is failed with one shared exception that carries the given code, message
        // and cause.
        for (Request<?> request : pendingQueue) {
            request.failWith(requestException);
        }
        pendingQueue.clear();

        for (int i = 0; i < activeRequests.size(); i++) {
            activeRequests.valueAt(i).failWith(requestException);
        }
        activeRequests.clear();
    }

    // Always + only called with the lock held.
    public final void drainQueue() {
        // Each call posts a new QueueDrainer. Drainers take the lock per request, so two running
        // at once send different requests.
        ClientSupport.getExecutor(helper).execute(new QueueDrainer(this));
    }

    /**
     * Fails the queued requests if the service is still not bound after 'WAIT_TIMEOUT' seconds.
     */
    public final synchronized void onConnectTimeout() {
        // Does nothing once the connector is connected, unbinding or closed.
        if (state != CONNECTING_AND_QUEUEING) return;

        fail(1, StringTable.get(9716));
    }

    /** Fails the active request if no response came within 'WAIT_TIMEOUT' seconds. */
    public final synchronized void onRequestTimeout(int requestId) {
        Request<?> request = activeRequests.get(requestId);
        // Null when the reply has already arrived or the connector has closed.
        if (request == null) return;

        StringBuilder sb = new StringBuilder(31);
        sb.append(StringTable.get(9717)).append(requestId);
        Log.w(StringTable.get(9718), sb.toString());

        activeRequests.remove(requestId);
        request.failWith(
                new RequestException(3, StringTable.get(9719), null));

        // The timed-out request may have been the last one, so the connector may now unbind.
        unbindIfIdle();
    }

    // Always + only called with the lock held.
    public final synchronized void unbindIfIdle() {
        if (state != CONNECTED
                || !pendingQueue.isEmpty()
                || activeRequests.size() != 0) return;

        if (Log.isLoggable(StringTable.get(9720), Log.VERBOSE))
            Log.v(StringTable.get(9721), StringTable.get(9722));

        state = UNBINDING;
        a_2.b().c(ClientSupport.getContext(helper), this);
    }

    /**
     * Tries to add a request to the queue. Returns false if we are unbinding or closed.
     */
    public final synchronized boolean enqueue(Request<?> request) {
        // Returns true whenever the request was queued, even if binding then fails, because
        // closeWithError has already failed it through its completion.
        switch (state) {
            case 0:
                pendingQueue.add(request);
                p3.p_2.m(state == 0);
                if (Log.isLoggable(StringTable.get(9723), Log.VERBOSE))
                    Log.v(StringTable.get(9724), StringTable.get(9725));

                state = ServiceConnector.CONNECTING_AND_QUEUEING;
                Intent intent = new Intent(StringTable.get(9726));
                intent.setPackage(StringTable.get(9727));
                try {
                    // A false result or a SecurityException closes the connector with code 0; the
                    // SecurityException is kept as the cause.
                    if (!a_2.b().a(ClientSupport.getContext(helper), intent, this, 1)) {
                        fail(0, StringTable.get(9728));
                        return true;
                    }
                } catch (SecurityException e) {
                    closeWithError(0, StringTable.get(9729), e);
                    return true;
                }
                // If the connector is still binding after 30 seconds, onConnectTimeout fails the
                // queued requests with code 1.
                ClientSupport.getExecutor(helper)
                        .schedule(this::onConnectTimeout, WAIT_TIMEOUT, TimeUnit.SECONDS);
                return true;
            case ServiceConnector.CONNECTING_AND_QUEUEING:
                // While binding, requests wait; ConnectTask drains them later.
                pendingQueue.add(request);
                return true;
            case CONNECTED:
                pendingQueue.add(request);
                // When already connected, a new drainer sends the request.
                drainQueue();
                return true;
            case ServiceConnector.UNBINDING:
                return false;
            case ServiceConnector.DISCONNECTED:
                return false;
        }
        return false;
    }

    // ServiceConnection methods.

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        if (Log.isLoggable(StringTable.get(9730), Log.VERBOSE))
            Log.v(StringTable.get(9730), StringTable.get(9731));

        // The binder is handled by ConnectTask on the ClientSupport executor.
        ClientSupport.getExecutor(helper).execute(new ConnectTask(this, binder));
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        if (Log.isLoggable(StringTable.get(9732), Log.VERBOSE)) Log.v(StringTable.get(9732), StringTable.get(9733));

        // Losing the service fails everything with code 2 through DisconnectTask.
        ClientSupport.getExecutor(helper).execute(new DisconnectTask(this));
    }
}
