package app.channel.result;

/**
 * Takes the outcome of one call: a result, or an error with code, message and details.
 */
public interface ResultSink {
    void error(String code, String message, Object details);

    void success(Object result);
}
