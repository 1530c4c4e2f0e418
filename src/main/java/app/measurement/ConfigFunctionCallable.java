/*
 * Produces, on each call, a CallableFunction that pairs the bridge's lookup result for a fixed id
 * with a ConfigLookup over the current config and name.
 */
package app.measurement;

import app.net.NativeBridge;

import app.proto.CallableFunction;

import java.util.concurrent.Callable;

/**
 * Each call builds a new lookup for the stored config and name.
 */
public final class ConfigFunctionCallable implements Callable {
    /**
     * Fields are public and mutable, so a change made before call is seen by the next lookup.
     */
    public AppSettingsCache config;
    public String name;

    public ConfigFunctionCallable(AppSettingsCache config, String name) {
        super();
        this.config = config;
        this.name = name;
    }

    @Override
    public final Object call() {
        ConfigLookup lookup = new ConfigLookup(this.config, this.name);
        return new CallableFunction(NativeBridge.lookup(15315), lookup);
    }
}
