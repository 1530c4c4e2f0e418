package app.net;

/**
 * Runs the native periodic task.
 */
public class NativeTaskRunnable implements Runnable {

    @Override
    public void run() {
        // Runs on the scheduler's background thread, not the main thread.
        NativeBridge.____9();
    }
}
