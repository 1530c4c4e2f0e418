package app.net;

/**
 * Provides a public entry point that calls into native code with mode 0.
 */
public class NativeCacheReset {

    public static void reset() {
        // The mode is always 0 from this class.
        NativeBridge.____11(0);
    }
}
