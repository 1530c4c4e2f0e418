package app.proto;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Function definition, calls and return.
 */
public final class ControlFunctions extends FunctionGroup {

	public ControlFunctions() {
		this.functions.add(Operation.CALL);
		this.functions.add(Operation.METHOD);
		this.functions.add(Operation.FUNCTION);
		this.functions.add(Operation.RETURN);
	}

	@Override
	public final Value call(String functionName, Scope scope, List<Value> args) {
		switch (FormulaUtils.parse(functionName)) {
		case CALL: {
			// CALL(function, arguments...): the arguments are evaluated before the call.
			FormulaUtils.requireMinArgs(Operation.CALL, 1, args);
			Value function = scope.evaluate(args.get(0));
			if (!(function instanceof FunctionValue)) {
				throw new IllegalArgumentException(String.format("%s is not a function", function.toJavaString()));
			}
			return ((FunctionValue) function).invoke(scope, FunctionValue.evaluateAll(scope, args.subList(1, args.size())));
		}
		case METHOD: {
			// METHOD(target, name, arguments...): the target's own method gets the unevaluated arguments.
			FormulaUtils.requireMinArgs(Operation.METHOD, 2, args);
			Value target = scope.evaluate(args.get(0));
			String name = scope.evaluate(args.get(1)).toJavaString();
			return target.call(name, scope, args.subList(2, args.size()));
		}
		case FUNCTION: {
			// FUNCTION(parameter names array, body...): a function closed over this scope.
			FormulaUtils.requireMinArgs(Operation.FUNCTION, 1, args);
			Value params = scope.evaluate(args.get(0));
			if (!(params instanceof ArrayValue)) {
				throw new IllegalArgumentException(String.format("parameters must be an array, not %s", params.toJavaString()));
			}
			ArrayValue body = new ArrayValue();
			for (Value statement : args.subList(1, args.size())) body.add(statement);
			return new ScriptFunction(scope, (ArrayValue) params, body);
		}
		case RETURN: {
			FormulaUtils.checkMaxArgCount(Operation.RETURN.name(), 1, args);
			return new BreakValue(args.isEmpty() ? Value.UNDEFINED : scope.evaluate(args.get(0)));
		}
		default:
			return super.getFunction(functionName);
		}
	}

	/**
	 * A function written in a program. Each call runs the body in a new child of the defining
	 * scope, with the parameters set there (missing arguments are undefined), and gives the
	 * returned value, or undefined when the body ends without a return.
	 */
	public static final class ScriptFunction extends FunctionValue {

		public final Scope closure;
		public final List<String> parameters = new ArrayList<>();
		public final ArrayValue body;

		public ScriptFunction(Scope closure, ArrayValue parameters, ArrayValue body) {
			super("");
			this.closure = closure;
			Iterator<Value> names = parameters.iterator();
			while (names.hasNext()) this.parameters.add(names.next().toJavaString());
			this.body = body;
		}

		@Override
		public final Value invoke(Scope scope, List<Value> arguments) {
			Scope local = closure.child();
			for (int i = 0; i < parameters.size(); i++) {
				local.setLocal(parameters.get(i), i < arguments.size() ? arguments.get(i) : Value.UNDEFINED);
			}
			Value result = local.evaluateArgs(body);
			return result instanceof BreakValue ? ((BreakValue) result).value : Value.UNDEFINED;
		}

	}

}
