/*
 * Handles the service's replies on the main looper. Under the connector's lock, the request is
 * looked up by msg.arg1 and removed from the active set, and the connector may unbind if it is
 * idle. The result is delivered outside the lock. A reply with the error flag fails the request
 * with code 4; otherwise the request parses the reply itself.
 */
package ipc.messenger;

import app.net.StringTable;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public final class ReplyCallback implements Handler.Callback {
    public final ServiceConnector owner;

    public ReplyCallback(ServiceConnector owner) {
        this.owner = owner;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        int requestId = msg.arg1;
        if (Log.isLoggable(StringTable.get(9956), Log.DEBUG)) {
            StringBuilder sb = new StringBuilder(41);
            sb.append(StringTable.get(9957)).append(requestId);
            Log.d(StringTable.get(9958), sb.toString());
        }

        Request<?> request;
        synchronized (owner) {
            request = owner.activeRequests.get(requestId);
            // The id is unknown after a timeout or a close, so the late reply is only logged.
            if (request == null) {
                StringBuilder sb = new StringBuilder(50);
                sb.append(StringTable.get(9959)).append(requestId);
                Log.w(StringTable.get(9960), sb.toString());
                return true;
            }
            owner.activeRequests.remove(requestId);
            owner.unbindIfIdle();
        }

        Bundle response = msg.getData();
        if (response.getBoolean(StringTable.get(9961), false)) {
            request.failWith(new RequestException(4, StringTable.get(9962), null));
        } else {
            request.handleResult(response);
        }
        // Returning true marks the message as handled.
        return true;
    }
}
