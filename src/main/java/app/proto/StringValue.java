/*
 * Wraps a Java string as a script value with script-style conversions: truth by non-emptiness,
 * numbers by parsing, iteration by character, and equality by text.
 */
package app.proto;

import java.util.Iterator;

public final class StringValue implements Value {

	public final String value;

	public StringValue(String value) {
		// A null value makes toBoolean, toNumber, equals and hashCode throw NullPointerException.
		this.value = value;
	}

	public static String unwrap(StringValue string) {
		return string.value;
	}

	/**
	 * The empty string is false.
	 */
	@Override
	public final Boolean toBoolean() {
		return !value.isEmpty();
	}

	/**
	 * Blank text gives 0, text that is not a number gives NaN.
	 */
	@Override
	public final Double toNumber() {
		String text = value.trim();
		// Examples: " 12 " trims to "12" and gives 12.0, "  " gives 0.0, and "abc" gives NaN.
		if (text.isEmpty()) return 0.0;
		try {
			// parseDouble also accepts forms such as "1e3", "Infinity" and a trailing "d", so
			// these convert too.
			return Double.parseDouble(text);
		} catch (NumberFormatException e) {
			return Double.NaN;
		}
	}

	@Override
	public final String toJavaString() {
		return value;
	}

	/**
	 * One single-character string per character.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public final Iterator<Value> iterator() {
		return new CharIterator(this);
	}

	@Override
	public final boolean equals(Object other) {
		// Only another StringValue can be equal; a value of another type with the same text is
		// not.
		return other instanceof StringValue && ((StringValue) other).value.equals(value);
	}

	@Override
	public final int hashCode() {
		return value.hashCode();
	}

	@Override
	public final String toString() {
		return value;
	}

}
