package app.measurement;

import java.util.concurrent.atomic.AtomicReference;

/** Reads the app's string test flag into the shared reference and wakes the waiting caller. */
public final class StringFlagQuery implements Runnable {
    public final AtomicReference result;
    public final AppProvider owner;

    public StringFlagQuery(AppProvider owner, AtomicReference result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public final void run() {
        synchronized (result) {
            try {
                result.set(owner.getConfig().getStringFlag(owner.getAppMetadata().getPackageName()));
            } finally {
                result.notify();
            }
        }
    }
}
