/*
 * Each call builds a new report function bound to the runner's state at that moment.
 */
package app.proto;

import java.util.concurrent.Callable;

public final class StateReportCallable implements Callable {

	public StateReportCallable(ScriptRunner runner) {
		this.runner = runner;
	}
	public ScriptRunner runner;
	
	@Override
	public final Object call() {
		return new StateReport(runner.getState());
	}

}
