package app.proto;

/**
 * The undefined value: what unset entries, holes and a missing return give.
 */
public final class EmptyValue implements Value {

	@Override
	public final Boolean toBoolean() {
		return false;
	}

	@Override
	public final Double toNumber() {
		return Double.NaN;
	}

	@Override
	public final String toJavaString() {
		return "undefined";
	}

	@Override
	public final String toString() {
		return toJavaString();
	}

}
