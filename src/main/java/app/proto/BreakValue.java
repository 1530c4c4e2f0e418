package app.proto;

/**
 * Marks a return (with its value) or a break (with UNDEFINED): evaluation of a body stops at it.
 */
public final class BreakValue implements Value {

	public final Value value;

	public BreakValue(Value value) {
		this.value = value;
	}

	@Override
	public final Boolean toBoolean() {
		return value.toBoolean();
	}

	@Override
	public final Double toNumber() {
		return value.toNumber();
	}

	@Override
	public final String toJavaString() {
		return value.toJavaString();
	}

}
