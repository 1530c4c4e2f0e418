package app.measurement;

import app.proto.FunctionRegistry;
import app.proto.FunctionValue;

import java.util.concurrent.Callable;

/**
 * Gives the script engine the functions whose log lines go to the app's LogDispatcher.
 */
public final class ConfigCallable3 implements Callable<FunctionValue> {
    public final AppSettingsCache owner;

    public ConfigCallable3(AppSettingsCache owner) {
        this.owner = owner;
    }

    @Override
    public final FunctionValue call() {
        return new FunctionRegistry(owner.configListener);
    }
}
