/*
 * A boolean script value; it converts to 1 or 0 as a number and to true or false as text.
 */
package app.proto;

public final class BooleanValue implements Value {

	public final boolean value;

	/**
	 * A null value gives false.
	 */
	public BooleanValue(Boolean value) {
		this.value = value != null && value;
	}

	@Override
	public final Boolean toBoolean() {
		return value;
	}

	@Override
	public final Double toNumber() {
		return value ? 1.0 : 0.0;
	}

	@Override
	public final String toJavaString() {
		return String.valueOf(value);
	}

	/**
	 * Two instances are equal when they hold the same flag, so hashCode follows the flag alone.
	 */
	@Override
	public final boolean equals(Object other) {
		return other instanceof BooleanValue && ((BooleanValue) other).value == value;
	}

	@Override
	public final int hashCode() {
		return Boolean.hashCode(value);
	}

	@Override
	public final String toString() {
		return toJavaString();
	}

}
