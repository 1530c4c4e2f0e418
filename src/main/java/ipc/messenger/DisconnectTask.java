/*
 * Posted by onServiceDisconnected; closes the connector with code 2, failing every queued and
 * active request.
 */
package ipc.messenger;

import app.net.StringTable;

public final class DisconnectTask implements Runnable {
    public final ServiceConnector owner;

    public DisconnectTask(ServiceConnector owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.fail(2, StringTable.get(10040));
    }
}
