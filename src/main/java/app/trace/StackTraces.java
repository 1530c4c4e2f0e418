package app.trace;

import app.net.NativeBridge;

/**
 * Builds stack trace elements for a given class name.
 */
public final class StackTraces {

    public static final String classPrefix = null;

    static {
        // Runs once at class load, before any method here can be used.
        NativeBridge.____13(StackTraces.class, 19465, 19465);
    }

    public static final StackTraceElement buildStackTraceElement(Throwable cause, String className) {
        return createStackTraceElement(cause, className);
    }

    public static final StackTraceElement createStackTraceElement(Throwable throwable, String className) {
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        // The throwable must carry at least one frame; an empty trace throws
        // ArrayIndexOutOfBoundsException.
        StackTraceElement firstElement = stackTrace[0];

        String resultClass = classPrefix + "." + className;
        // File and line come from the top frame; only the class and method names are replaced.
        String fileName = firstElement.getFileName();
        int lineNumber = firstElement.getLineNumber();
        String methodName = NativeBridge.____7(3458);

        return new StackTraceElement(resultClass, methodName, fileName, lineNumber);
    }
}
