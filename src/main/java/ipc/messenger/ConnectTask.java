/*
 * Runs on the ClientSupport executor after onServiceConnected and holds the connector's lock
 * throughout. A null binder, or a binder whose descriptor makes RemoteEndpoint throw
 * RemoteException, closes the connector with code 0 and fails every queued request. Otherwise the
 * endpoint is stored and the queued requests are handed to a QueueDrainer.
 */
package ipc.messenger;

import app.net.StringTable;

import android.os.IBinder;
import android.os.RemoteException;

// Instantiate the endpoint and drain the queue.
 public final class ConnectTask implements Runnable {

        public final ServiceConnector owner;
        public final IBinder binder;

        public ConnectTask(ServiceConnector owner, IBinder binder) {
            this.owner = owner;
            this.binder = binder;
        }

        @Override
        public final void run() {
            synchronized (owner) {
                if (binder != null) {
                    try {
                        owner.endpoint = new RemoteEndpoint(binder);
                    } catch (RemoteException e) {
                        owner.fail(0, e.getMessage());
                        return;
                    }

                    // state is set before draining because QueueDrainer returns at once unless
                    // state is CONNECTED.
                    owner.state = ServiceConnector.CONNECTED;
                    owner.drainQueue();

                } else {
                    owner.fail(0, StringTable.get(9816));
                }
            }
        }
 }
