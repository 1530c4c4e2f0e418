package app.proto;

/**
 * The handlers' view of the current event: entry "name" is its name, "timestamp" its time, and
 * every other key one of its parameters. Writes change the event; a null or undefined parameter
 * value deletes the parameter.
 */
public final class StateWrapper implements Value, KeyValueStore {

	public static final String NAME = "name";
	public static final String TIMESTAMP = "timestamp";

	public final ExecutionState state;

	public StateWrapper(ExecutionState state) {
		this.state = state;
	}

	@Override
	public final Value getEntry(String key) {
		Snapshot event = state.getVariables();
		if (NAME.equals(key)) return new StringValue(event.name);
		if (TIMESTAMP.equals(key)) return new NumberValue((double) event.timestamp);
		return event.values.containsKey(key) ? ValueConverter.fromJava(event.values.get(key)) : Value.UNDEFINED;
	}

	@Override
	public final boolean contains(String key) {
		return NAME.equals(key) || TIMESTAMP.equals(key) || state.getVariables().values.containsKey(key);
	}

	@Override
	public final void putEntry(String key, Value value) {
		Snapshot event = state.getVariables();
		if (NAME.equals(key)) event.name = value.toJavaString();
		else if (TIMESTAMP.equals(key)) event.timestamp = value.toNumber().longValue();
		else if (value == null || value instanceof EmptyValue || value instanceof BlankValue) event.values.remove(key);
		else event.values.put(key, ValueConverter.toJava(value));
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
		return state.getVariables().toString();
	}

}
