package app.proto;

import app.net.NativeBridge;

import java.util.List;

/**
 * A log member of the registry that checks a condition: (condition, level, text, parameters...)
 * writes the line through its own log overload only when the condition is false.
 */
public final class ConditionFunction extends FunctionValue {

	public ConditionFunction(FunctionRegistry registry, String name) {
		super(name);
	}

	@Override
	public final Value invoke(Scope scope, List<Value> arguments) {
		FormulaUtils.checkMinArgCount(name, 1, arguments);
		if (arguments.get(0).toBoolean()) return Value.FALSE;
		((FunctionValue) members.get(NativeBridge.getString(492))).invoke(scope, arguments.subList(1, arguments.size()));
		return Value.TRUE;
	}

}
