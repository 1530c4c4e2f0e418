/*
 * Reads a boolean config flag for the session's package and publishes it through a shared
 * AtomicReference, then notifies one thread waiting on that reference.
 */
package app.measurement;

import java.util.concurrent.atomic.AtomicReference;

public final class ResultReceiver implements Runnable {
    public final AtomicReference result;
    public final AppProvider owner;

    public ResultReceiver(AppProvider appMeasurementManager, AtomicReference atomicReference) {
        this.owner = appMeasurementManager;
        this.result = atomicReference;
    }

    @Override
    public final void run() {
        synchronized (this.result) {
            try {
                this.result.set(this.owner.getClient().isFlagEnabled(this.owner.getSessionContext().getPackageName(), ConfigRegistry.sentinelBoolean));
            } finally {
                // Notify runs in finally, so a waiter is woken even when the flag read throws, and
                // the reference then keeps its previous value.
                this.result.notify();
            }
        }
    }
}
