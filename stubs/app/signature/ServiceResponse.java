package app.signature;

/**
 * Stand-in for the remote certificate module's answer: success, the verified package, an error
 * message and a status code (4: package not found).
 */
public final class ServiceResponse {
    private final boolean success;
    private final String result;
    private final String errorMessage;
    private final int statusCode;

    public ServiceResponse(boolean success, String result, String errorMessage, int statusCode) {
        this.success = success;
        this.result = result;
        this.errorMessage = errorMessage;
        this.statusCode = statusCode;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getResult() {
        return result;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
