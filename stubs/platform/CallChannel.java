package platform;

/**
 * Stand-in for the UI toolkit's method channel (outside code): only its result interface, the reply
 * to one incoming method call, is used.
 */
public class CallChannel {
    /** Answers one method call with a result or an error. */
    public interface Reply {
        void success(Object result);

        void error(String code, String message, Object details);
    }
}
