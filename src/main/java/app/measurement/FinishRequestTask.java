/*
 * Releases a SyncManager's binding and, if the manager's owner is not connected, logs and passes
 * the pending request to that owner's handleRemoteClient.
 */
package app.measurement;

import app.net.StringTable;

public final class FinishRequestTask implements Runnable {
    public final SyncManager owner;
    public final RemoteClient request;

    public FinishRequestTask(SyncManager syncManager, RemoteClient remoteClient) {
        this.owner = syncManager;
        this.request = remoteClient;
    }

    @Override
    public final void run() {
        // Holding the SyncManager's monitor serializes the binding reset and the connection check
        // with other code synchronized on the same instance.
        synchronized (this.owner) {
            SyncManager.resetBinding(this.owner, false);
            if (!this.owner.owner.isConnected()) {
                this.owner.owner.getLogger2().getDebugLogger().log(StringTable.____7(8135));
                this.owner.owner.handleRemoteClient(this.request);
            }
        }
    }
}
