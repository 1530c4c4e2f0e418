package app.measurement;

import app.net.NativeBridge;

import app.proto.CallableFunction;

import java.util.concurrent.Callable;

public final class AppInfoFunctionCallable implements Callable {
    public AppSettingsCache owner;
    public String appId;

    public AppInfoFunctionCallable(AppSettingsCache owner, String appId) {
        this.owner = owner;
        this.appId = appId;
    }

    /**
     * Each call builds a new CallableFunction around a new AppInfoLookup for the same owner and
     * appId.
     */
    @Override
    public final Object call() {
        AppSettingsCache config = this.owner;
        String appId = this.appId;
        AppInfoLookup selector = new AppInfoLookup(config, appId);
        String tag = NativeBridge.____7(7916);
        return new CallableFunction(tag, selector);
    }
}
