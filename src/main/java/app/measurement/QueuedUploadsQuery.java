package app.measurement;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Asks the service for the triggers that wait for upload, passing the uploads already under
 * way; the result (a list of ValueParcelable) lands in the shared reference.
 */
public final class QueuedUploadsQuery implements Runnable {
    public final AtomicReference result;
    public final AppProvider owner;

    public QueuedUploadsQuery(AppProvider owner, AtomicReference result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public final void run() {
        owner.service().fetchTriggeredEvents(result, owner.appContext().failedUploadsBundle.get());
    }
}
