/*
 * Wraps a double as a program value and converts it to boolean, number and text. Equality and
 * hashing both follow Double.compare's bit-level rules, so NaN equals NaN while 0.0 and -0.0
 * differ.
 */
package app.proto;

public final class NumberValue implements Value {

	public final double value;

	/**
	 * A null value gives NaN.
	 */
	public NumberValue(Double value) {
		this.value = value == null ? Double.NaN : value;
	}

	public NumberValue(double value) {
		this.value = value;
	}

	/**
	 * Zero and NaN are false.
	 */
	@Override
	public final Boolean toBoolean() {
		return !(value == 0 || Double.isNaN(value));
	}

	@Override
	public final Double toNumber() {
		return value;
	}

	/**
	 * Whole numbers print without a fraction: 3.0 gives "3".
	 */
	@Override
	public final String toJavaString() {
		// NaN fails the rint test because NaN never equals itself, and infinities are excluded
		// explicitly, so both fall through to String.valueOf; -0.0 passes and prints "0".
		if (value == Math.rint(value) && !Double.isInfinite(value) && Math.abs(value) < 1e21) {
			return String.valueOf((long) value);
		}
		return String.valueOf(value);
	}

	@Override
	public final boolean equals(Object other) {
		return other instanceof NumberValue && Double.compare(((NumberValue) other).value, value) == 0;
	}

	@Override
	public final int hashCode() {
		return Double.hashCode(value);
	}

	@Override
	public final String toString() {
		return toJavaString();
	}

}
