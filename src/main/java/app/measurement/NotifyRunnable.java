package app.measurement;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Reads a config long into the shared reference. The monitor is held because notify needs it.
 */
public final class NotifyRunnable implements Runnable {
    public final AtomicReference result;
    public final AppProvider owner;

    public NotifyRunnable(AppProvider owner, AtomicReference result) {
        super();
        this.owner = owner;
        this.result = result;
    }

    @Override
    public final void run() {
        synchronized(this.result) {
            try {
                // If the read throws, the reference keeps its old value and the waiter still
                // wakes.
                this.result.set(this.owner.getConfig().getLong(this.owner.getIdentity().getAppId(), ConfigRegistry.SYNC_SETTING));
            }
            finally {
                // wakes the thread waiting on the reference
                this.result.notify();
            }
        }
    }
}
