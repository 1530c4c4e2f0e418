/*
 * Holds a message string and a list of detail objects, both set once by the constructor and handed
 * back by the getters as the same references.
 */
package request;

import java.util.List;

/**
 * The message and details that a call carries.
 */
public class ResultPayload {
    private final String message;
    private final List<Object> details;

    public ResultPayload(String message, List<Object> details) {
        this.message = message;
        this.details = details;
    }

    public String getMessage() {
        return message;
    }

    public List<Object> getDetails() {
        return details;
    }
}
