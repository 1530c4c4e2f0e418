package app.measurement;

import java.util.concurrent.atomic.AtomicReference;

public final class ResultWaiter implements Runnable {

    public final AtomicReference result;
    public final AppProvider manager;

    public ResultWaiter(AppProvider parent, AtomicReference request) {
        manager = parent;
        result = request;
    }

    @Override
    public final void run() {
        synchronized (result) {
            try {
                result.set(manager.getConfig().getValue(manager.getAppMetadata()
                        .getAppId(), ConfigRegistry.sentinelDouble));
            } finally {
                // Notifying in finally wakes the thread waiting on result even if getValue throws.
                // The call must stay inside the synchronized block that holds result's monitor.
                result.notify();
            }
        }
    }
}
