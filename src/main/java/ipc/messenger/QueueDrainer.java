/*
 * Started by ServiceConnector.drainQueue on the ClientSupport executor. On each pass, under the
 * connector's lock, it takes one request, records it as active and schedules a RequestTimeoutTask
 * for it; it then builds and sends the Message without holding the lock. The loop ends once the
 * connector leaves CONNECTED, or when the queue is empty, after first letting the connector unbind
 * if nothing is active.
 */
package ipc.messenger;

import app.net.StringTable;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import java.util.concurrent.TimeUnit;

// Drains the wait queue, sending each request to the connected service.
public final class QueueDrainer implements Runnable {
    public final ServiceConnector owner;

    public QueueDrainer(ServiceConnector owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        Request<?> next;
        while (true) {
            synchronized (owner) {
                if (owner.state != ServiceConnector.CONNECTED) {
                    return;
                }

                if (owner.pendingQueue.isEmpty()) {
                    owner.unbindIfIdle();
                    return;
                }

                next = owner.pendingQueue.poll();
                // The request becomes active before it is sent, so a quick reply handled by
                // ReplyCallback can find it by id.
                owner.activeRequests.put(next.requestId, next);
                ClientSupport.getExecutor(owner.helper)
                        .schedule(
                                new RequestTimeoutTask(owner, next),
                                ServiceConnector.WAIT_TIMEOUT,
                                TimeUnit.SECONDS);
            }

            if (Log.isLoggable(StringTable.get(10014), Log.DEBUG)) {
                String nextReq = String.valueOf(next);
                StringBuilder sb = new StringBuilder(8 + nextReq.length());
                sb.append(StringTable.get(10015)).append(nextReq);
                Log.d(StringTable.get(10016), sb.toString());
            }
            Context appCtx = ClientSupport.getContext(owner.helper);
            Message msg = Message.obtain();
            msg.what = next.messageType;
            msg.arg1 = next.requestId;
            // replyTo routes the service's answer to ReplyCallback through the connector's reply
            // Messenger.
            msg.replyTo = owner.replyMessenger;

            Bundle data = new Bundle();
            // The data carries the void flag, the caller's package name and the request payload
            // under table keys.
            data.putBoolean(StringTable.get(10017), next.isVoid());
            data.putString(StringTable.get(10018), appCtx.getPackageName());
            data.putBundle(StringTable.get(10019), next.payload);
            msg.setData(data);

            // Sends outside the lock. On failure, fail closes the connector, and the next loop
            // pass returns because state is no longer CONNECTED.
            try {
                owner.endpoint.send(msg);
            } catch (RemoteException e) {
                owner.fail(2, e.getMessage());
            }
        }
    }
}
