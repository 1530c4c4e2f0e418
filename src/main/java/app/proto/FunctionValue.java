package app.proto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A callable value. It can also hold named members (other values, often functions), which
 * scripts read and call like an object's entries.
 */
public abstract class FunctionValue implements Value, KeyValueStore {

	public final String name;
	public final Map<String, Value> members = new HashMap<>();

	public FunctionValue(String name) {
		this.name = name;
	}

	/**
	 * Runs the function with evaluated arguments.
	 */
	public abstract Value invoke(Scope scope, List<Value> arguments);

	/**
	 * Adds a function member under the name.
	 */
	public final void addOverload(String name, FunctionValue function) {
		members.put(name, function);
	}

	public static List<Value> evaluateAll(Scope scope, List<Value> args) {
		List<Value> values = new ArrayList<>();
		for (Value arg : args) values.add(scope.evaluate(arg));
		return values;
	}

	/**
	 * Calls the function member of the name with the evaluated arguments.
	 */
	@Override
	public final Value call(String name, Scope scope, List<Value> args) {
		Value member = getEntry(name);
		if (!(member instanceof FunctionValue)) {
			throw new IllegalArgumentException(String.format("%s has no method %s", this.name, name));
		}
		return ((FunctionValue) member).invoke(scope, evaluateAll(scope, args));
	}

	@Override
	public final Value getEntry(String key) {
		Value value = members.get(key);
		return value == null ? Value.UNDEFINED : value;
	}

	@Override
	public final boolean contains(String key) {
		return members.containsKey(key);
	}

	@Override
	public final void putEntry(String key, Value value) {
		if (value == null) members.remove(key);
		else members.put(key, value);
	}

	@Override
	public final Boolean toBoolean() {
		return true;
	}

	@Override
	public final Double toNumber() {
		return Double.NaN;
	}

	@Override
	public final String toJavaString() {
		return name;
	}

	@Override
	public final String toString() {
		return name;
	}

}
