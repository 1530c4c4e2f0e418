package ipc.messenger;

import app.net.StringTable;

import android.os.Bundle;
import android.util.Log;

//A single request from the client to the service.
public abstract class Request<T> {
    /**
     * Owners remove the request from pendingQueue or activeRequests before calling failWith or
     * succeedWith, so a late reply or timeout finds nothing.
     */
    public final n4.k_2<T> completion = new n4.k_2<>();
    /**
     * Key in activeRequests, sent as msg.arg1. It must be unique among in-flight requests, or the
     * earlier entry is replaced.
     */
    public final int requestId;  // Used to match responses to requests.
    /**
     * Sent as msg.what.
     */
    public final int messageType;
    /**
     * Sent as a nested Bundle inside the message data.
     */
    public final Bundle payload;

    public Request(int requestId, int messageType, Bundle payload) {
        this.requestId = requestId;
        this.messageType = messageType;
        this.payload = payload;
    }

    /** Fail the request and callback any pending client waits. */
    public final void failWith(RequestException error) {
        if (Log.isLoggable(StringTable.get(9747), Log.DEBUG)) {
            String requestString = String.valueOf(this);
            String errorString = String.valueOf(error);
            // The capacity is only a sizing hint. toString of the request and the error supply the
            // text.
            StringBuilder sb = new StringBuilder(14 + requestString.length() + errorString.length());
            sb.append(StringTable.get(9748)).append(requestString).append(StringTable.get(9749)).append(errorString);
            Log.d(StringTable.get(9747), sb.toString());
        }
        completion.b(error);
    }

    /** Succeed the request and callback any pending client waits. */
    public final void succeedWith(T result) {
        if (Log.isLoggable(StringTable.get(9750), Log.DEBUG)) {
            String requestString = String.valueOf(this);
            String resultString = String.valueOf(result);
            StringBuilder sb = new StringBuilder(16 + requestString.length() + resultString.length());
            sb.append(StringTable.get(9751)).append(requestString).append(StringTable.get(9752)).append(resultString);
            Log.d(StringTable.get(9750), sb.toString());
        }
        completion.c(result);
    }

    public final String toString() {
        // Used in debug logs to show type, id and isVoid.
        StringBuilder sb = new StringBuilder(55);
        sb.append(StringTable.get(9753))
                .append(messageType)
                .append(StringTable.get(9754))
                .append(requestId)
                .append(StringTable.get(9755))
                .append(isVoid())
                .append(StringTable.get(9756));
        return sb.toString();
    }

    /** Handles results of the request from the server. Runs on the main thread. */
    public abstract void handleResult(Bundle response);

    /** True if the request does not give a return value. */
    public abstract boolean isVoid();
}
