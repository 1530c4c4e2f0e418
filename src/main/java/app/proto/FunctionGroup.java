package app.proto;

import java.util.EnumSet;
import java.util.List;

/**
 * A group of operations; the function table sends each node to the group owning its operation.
 */
public abstract class FunctionGroup {

	public final EnumSet<Operation> functions = EnumSet.noneOf(Operation.class);

	/**
	 * Runs the named operation with its unevaluated argument nodes.
	 */
	public abstract Value call(String name, Scope scope, List<Value> args);

	/**
	 * Reached for an operation that this group does not run.
	 */
	public Value getFunction(String name) {
		throw new IllegalArgumentException(String.format("%s does not run %s", getClass().getSimpleName(), name));
	}

}
