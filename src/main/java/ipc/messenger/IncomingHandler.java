/*
 * Handler on the main looper behind IpcClient's reply Messenger; every incoming message goes to
 * IpcClient.dispatchMessage for routing.
 */
package ipc.messenger;

import android.os.Looper;
import android.os.Message;

public final class IncomingHandler extends a4.f_2 {
        public final IpcClient client;

        public IncomingHandler(IpcClient client, Looper looper) {
            super(looper);
            this.client = client;
        }

        @Override
        public final void handleMessage(Message msg) {
            IpcClient.dispatchMessage(client, msg);
        }
    }
