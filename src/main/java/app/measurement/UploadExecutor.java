package app.measurement;

import java.util.concurrent.Executor;

/** Runs upload callbacks on the engine's worker thread. */
public final class UploadExecutor implements Executor {
    public final AppProvider owner;

    public UploadExecutor(AppProvider owner) {
        this.owner = owner;
    }

    @Override
    public final void execute(Runnable runnable) {
        owner.scheduler().post(runnable);
    }
}
