package app.measurement;

/**
 * Applies the flag with true as the third argument. flag may be null.
 */
public final class SetFlagTask implements Runnable {
    public final AppProvider owner;
    public final Boolean flag;

    public SetFlagTask(AppProvider owner, Boolean flag) {
        super();
        this.owner = owner;
        this.flag = flag;
    }

    @Override
    public final void run() {
        AppProvider.applyFlag(this.owner, this.flag, true);
    }
}
