/*
 * Keeps two priority-ordered maps of event handlers and runs them against a shared execution
 * state. Primary handlers run first, each after a variable snapshot is taken so that its changes
 * can be rolled back. Secondary handlers run afterwards with no rollback.
 */
package app.proto;

import app.net.____3;

import java.util.Collections;
import java.util.TreeMap;

public final class HandlerRegistry {
	
	public static int runHandler(Scope scope, FunctionValue handler, Value evState) {
		Value status = handler.invoke(scope, Collections.singletonList(evState));
		// A non-numeric result maps to -1, which runAll treats like status 2.
		return status instanceof NumberValue ? FormulaUtils.toInt(status.toNumber()) : -1;
	}
	
	// State changes made by a primary handler are rolled back when it returns 2 or no number
	public final TreeMap<Integer, FunctionValue> primaryHandlers   = new TreeMap<>();
	public final TreeMap<Integer, FunctionValue> secondaryHandlers = new TreeMap<>();
	
	public final void runAll(Scope scope, ExecutionState state) {
		StateWrapper evState = new StateWrapper(state);
		for (Integer priority : primaryHandlers.keySet()) {
			Snapshot variables = (Snapshot) state.getVariables().clone();
			int status = runHandler(scope, primaryHandlers.get(priority), evState);
			if (status == 2 || status == -1) state.restoreVariables(variables);
		}
		for (Integer priority : secondaryHandlers.keySet()) {
			runHandler(scope, secondaryHandlers.get(priority), evState);
		}
	}
	
	public final void register(String type, int priority, FunctionValue fun, String mode) {
		TreeMap<Integer, FunctionValue> map;
		if (____3.____7(7955).equals(mode)) map = secondaryHandlers;
		else if (____3.____7(7956).equals(mode)) map = primaryHandlers;
		else throw new IllegalStateException(____3.____7(7957) + mode);
		// A priority already in use is replaced by one past the highest key, so the handler runs
		// last; e.g. keys 1 and 5 with a new priority 1 give 6.
		if (map.containsKey(priority)) priority = map.lastKey() + 1;
		map.put(priority, fun);
	}

}
