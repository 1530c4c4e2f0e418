package app.measurement;

import app.proto.FunctionRegistry;
import app.proto.FunctionValue;

import java.util.concurrent.Callable;

/**
 * Gives the script engine the functions whose log lines go to the app's LogDispatcher.
 */
public final class LogFunctionsCallable implements Callable<FunctionValue> {
    public final AppSettingsCache owner;

    public LogFunctionsCallable(AppSettingsCache owner) {
        this.owner = owner;
    }

    @Override
    public final FunctionValue call() {
        return new FunctionRegistry(owner.configListener);
    }
}
