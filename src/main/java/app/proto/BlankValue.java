/*
 * The script's null value: it is false as a boolean, 0 as a number and "null" as text.
 */
package app.proto;

/**
 * The null value.
 */
public final class BlankValue implements Value {

	@Override
	public final Boolean toBoolean() {
		return false;
	}

	@Override
	public final Double toNumber() {
		return 0.0;
	}

	@Override
	public final String toJavaString() {
		return "null";
	}

	@Override
	public final String toString() {
		return toJavaString();
	}

}
