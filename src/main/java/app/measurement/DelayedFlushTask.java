/*
 * When run, asks the owner's app to upload data and, only if that call returns true, schedules the
 * owner's batch uploader again after 2000 ms.
 */
package app.measurement;

public final class DelayedFlushTask extends DelayedTask {
    public final AppProvider owner;
    public DelayedFlushTask(AppProvider owner, AppContextHolder context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public final void onRun() {
        if (owner.app.uploadData()) {
            long delay = 2000L;
            AppProvider.batchUploaderOf(owner).schedule(delay);
        }
    }
}
