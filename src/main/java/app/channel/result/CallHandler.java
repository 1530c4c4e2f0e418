/*
 * Declares how a call exposes its name, arguments and result fields; the result itself is reported
 * through the inherited ResultSink error and success methods.
 */
package app.channel.result;

import request.ResultPayload;

public interface CallHandler extends ResultSink {
    Boolean getFlag();

    Integer getCode();

    boolean isFailed();

    ResultPayload toPayload();

    String getName();

    boolean isHandled();

    boolean hasArgument(String name);

    <T> T getValue(String name);
}
