package ipc.messenger;

import android.os.Bundle;

import java.io.IOException;

/** Fails a request's completion when no reply came in time; a reply that came first wins. */
public final class ResponseTimeoutTask implements Runnable {
    public final n4.k_2<Bundle> completion;

    public ResponseTimeoutTask(n4.k_2<Bundle> completion) {
        this.completion = completion;
    }

    @Override
    public final void run() {
        completion.b(new IOException("TIMEOUT"));
    }
}
