/*
 * While holding the SyncManager's lock, resets its binding. If the owner is not connected, it logs
 * and passes the held request to flushRequest.
 */
package app.measurement;

import app.net.NativeBridge;

public final class SyncFlushTask implements Runnable {
  public final SyncManager owner;

  public final RemoteClient request;

  public SyncFlushTask(SyncManager owner, RemoteClient request) {
    this.owner = owner;
    this.request = request;
  }

  @Override
  public final void run() {
    // Holding owner's lock keeps the reset and the connection check from interleaving with other
    // code synchronized on the same object.
    synchronized (owner) {
      SyncManager.resetBinding(owner, false);
      if (!owner.owner.isConnected()) {
        owner.owner.getLogger().getVerboseLogger().log(NativeBridge.lookup(1471));
        owner.owner.flushRequest(request);
      }
      return;
    }
  }
}
