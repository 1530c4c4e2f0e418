/*
 * Routes error and success to whatever sink getCallback returns, fetched anew on every call,
 * leaving argument lookup to subclasses.
 */
package app.channel.result;

public abstract class DelegatingResult extends CallResultBase {
    public abstract ResultSink getCallback();

    @Override
    public void error(String code, String message, Object details) {
        getCallback().error(code, message, details);
    }

    @Override
    public void success(Object result) {
        getCallback().success(result);
    }
}
