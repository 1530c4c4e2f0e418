/*
 * Adapts a platform ChannelCall and its Reply into a CallHandler. The name and arguments are read
 * straight from the call. Through DelegatingResult, error and success reach the reply via the
 * inner CallbackAdapter.
 */
package app.channel.result;

import platform.CallChannel;
import platform.ChannelCall;

public class ChannelResultBridge extends DelegatingResult {
    public final CallbackAdapter adapter;
    public final ChannelCall call;

    public ChannelResultBridge(ChannelCall call, CallChannel.Reply reply) {
        this.call = call;
        // Created once, so getCallback returns the same adapter on every call.
        this.adapter = new CallbackAdapter(reply);
    }

    @Override // app.channel.result.CallHandler
    public String getName() {
        return this.call.name;
    }

    @Override // app.channel.result.CallHandler
    public boolean hasArgument(String name) {
        return this.call.hasArgument(name);
    }

    @Override // app.channel.result.CallHandler
    public <T> T getValue(String name) {
        // The unchecked cast is erased here; a value of the wrong type fails only where the caller
        // uses it as that type.
        return (T) this.call.argument(name);
    }

    @Override // app.channel.result.DelegatingResult
    public ResultSink getCallback() {
        return this.adapter;
    }

    /**
     * Forwards both results unchanged to the stored Reply; being an inner class, each adapter also
     * holds a reference to its bridge.
     */
    public class CallbackAdapter implements ResultSink {
        public final CallChannel.Reply callback;

        public CallbackAdapter(CallChannel.Reply callback) {
            this.callback = callback;
        }

        @Override // app.channel.result.ResultSink
        public void error(String code, String message, Object details) {
            this.callback.error(code, message, details);
        }

        @Override // app.channel.result.ResultSink
        public void success(Object result) {
            this.callback.success(result);
        }
    }
}
