package app.proto;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * An object: named entries in the order they were first set.
 */
public final class ObjectValue implements Value, KeyValueStore {

	public final LinkedHashMap<String, Value> entries = new LinkedHashMap<>();

	@Override
	public final Value getEntry(String key) {
		Value value = entries.get(key);
		return value == null ? Value.UNDEFINED : value;
	}

	@Override
	public final boolean contains(String key) {
		return entries.containsKey(key);
	}

	/**
	 * A null value deletes the entry.
	 */
	@Override
	public final void putEntry(String key, Value value) {
		if (value == null) entries.remove(key);
		else entries.put(key, value);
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
		return "[object Object]";
	}

	/**
	 * The keys, as strings.
	 */
	@Override
	public final Iterator<Value> iterator() {
		List<Value> keys = new ArrayList<>();
		for (String key : entries.keySet()) keys.add(new StringValue(key));
		return keys.iterator();
	}

	/**
	 * Calls the function held under the name with the evaluated arguments.
	 */
	@Override
	public final Value call(String name, Scope scope, List<Value> args) {
		Value entry = getEntry(name);
		if (!(entry instanceof FunctionValue)) {
			throw new IllegalArgumentException(String.format("%s is not a function", name));
		}
		return ((FunctionValue) entry).invoke(scope, FunctionValue.evaluateAll(scope, args));
	}

	@Override
	public final String toString() {
		return entries.toString();
	}

}
