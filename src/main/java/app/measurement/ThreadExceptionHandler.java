package app.measurement;

/**
 * Logs an uncaught error of one of the TaskExecutor's threads under the thread's role.
 */
public final class ThreadExceptionHandler implements Thread.UncaughtExceptionHandler {
    public final TaskExecutor executor;
    public final String name;

    public ThreadExceptionHandler(TaskExecutor executor, String name) {
        this.executor = executor;
        this.name = name;
    }

    @Override
    public final synchronized void uncaughtException(Thread thread, Throwable error) {
        executor.getLogger().getErrorLogger().log(name, error);
    }
}
