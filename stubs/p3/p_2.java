package p3;

import android.os.Looper;

/**
 * Stand-in for the vendor base library's argument and state checks, under the name the code
 * calls them by. Only the members the tree calls.
 */
public final class p_2 {
    private p_2() {}

    /** The value, or NullPointerException when it is null. */
    public static <T> T j(T value) {
        if (value == null) {
            throw new NullPointerException("null reference");
        }
        return value;
    }

    /** The value, or NullPointerException with the given message when it is null. */
    public static <T> T k(T value, Object message) {
        if (value == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return value;
    }

    /** IllegalArgumentException when the argument check is false. */
    public static void a(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    /** IllegalStateException when the state check is false. */
    public static void m(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    /** The text, or IllegalArgumentException when it is null or empty. */
    public static String f(String text) {
        if (text == null || text.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return text;
    }

    /**
     * IllegalStateException with the given message unless called on the main thread (the callers
     * are service-connection callbacks, which Android runs there).
     */
    public static void e(String message) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException(message);
        }
    }
}
