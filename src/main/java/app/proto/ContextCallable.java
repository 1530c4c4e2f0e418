package app.proto;

import java.util.concurrent.Callable;

public final class ContextCallable implements Callable {

	public ContextCallable(ScriptRunner runner) {
		this.runner = runner;
	}
	public ScriptRunner runner;
	
	@Override
	public final Object call() {
		return new StateReport(runner.getState());
	}

}
