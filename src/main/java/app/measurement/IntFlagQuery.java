package app.measurement;

import java.util.concurrent.atomic.AtomicReference;

/** Reads the app's int test flag into the shared reference and wakes the waiting caller. */
public final class IntFlagQuery implements Runnable {
    public final AtomicReference result;
    public final AppProvider owner;

    public IntFlagQuery(AppProvider owner, AtomicReference result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public final void run() {
        synchronized (result) {
            try {
                result.set(owner.getConfig().getIntFlag(owner.getAppMetadata().getPackageName(), ConfigRegistry.sentinelInt));
            } finally {
                result.notify();
            }
        }
    }
}
