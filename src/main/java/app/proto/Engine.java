package app.proto;

import java.util.concurrent.Callable;

/**
 * Evaluates program nodes. The system scope holds the engine's own variables; the root scope
 * below it holds the registered functions, which programs cannot overwrite.
 */
public final class Engine {

	public final Scope systemScope = new Scope(null, new FunctionTable(new BuiltinFunctions(), new ControlFunctions()));
	public final Scope rootScope = systemScope.child();

	/**
	 * Evaluates the nodes in order and gives the last result, or the break value that stopped them.
	 */
	public final Value evaluate(Scope scope, ExprNode... nodes) {
		ArrayValue body = new ArrayValue();
		for (ExprNode node : nodes) body.add(ValueConverter.fromNode(node));
		return scope.evaluateArgs(body);
	}

	/**
	 * Makes the function now and binds it under the name as a constant.
	 */
	public final void register(String name, Callable<? extends FunctionValue> c) {
		try {
			rootScope.define(name, c.call());
		} catch (Exception e) {
			throw new IllegalStateException(name, e);
		}
	}

}
