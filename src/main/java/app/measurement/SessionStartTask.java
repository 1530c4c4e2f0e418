package app.measurement;

/** Starts the app's first session once start-up has run, unless an activity already did. */
public final class SessionStartTask implements Runnable {
    public final AppProvider owner;

    public SessionStartTask(AppProvider owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        SessionManager processor = owner.eventProcessor();
        if (!processor.startupState.get()) {
            processor.startSession(owner.getClock().currentTimeMillis());
        }
    }
}
