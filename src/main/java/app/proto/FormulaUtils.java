package app.proto;

import java.util.List;

/**
 * Operation names, argument counts and the number rules the operations share.
 */
public final class FormulaUtils {

	/**
	 * Throws IllegalArgumentException for a name that is no operation.
	 */
	public static Operation parse(String name) {
		return Operation.valueOf(name);
	}

	public static void requireArgs(Operation operation, int count, List<Value> args) {
		checkArgCount(operation.name(), count, args);
	}

	public static void requireMinArgs(Operation operation, int count, List<Value> args) {
		checkMinArgCount(operation.name(), count, args);
	}

	public static void checkArgCount(String name, int count, List<Value> args) {
		if (args.size() != count) throw argCountError(name, "", count, args);
	}

	public static void checkMinArgCount(String name, int count, List<Value> args) {
		if (args.size() < count) throw argCountError(name, "at least ", count, args);
	}

	public static void checkMaxArgCount(String name, int count, List<Value> args) {
		if (args.size() > count) throw argCountError(name, "at most ", count, args);
	}

	private static IllegalArgumentException argCountError(String name, String bound, int count, List<Value> args) {
		return new IllegalArgumentException(String.format("%s takes %s%d arguments, got %d", name, bound, count, args.size()));
	}

	/**
	 * True for a number with no fraction.
	 */
	public static boolean isInteger(Value value) {
		if (!(value instanceof NumberValue)) return false;
		double number = value.toNumber();
		return !Double.isInfinite(number) && number == Math.rint(number);
	}

	/**
	 * NaN and null give 0; the fraction is dropped.
	 */
	public static int toInt(Double number) {
		return number == null || number.isNaN() ? 0 : (int) number.doubleValue();
	}

	/**
	 * The number rounded toward zero; NaN gives 0, infinities stay.
	 */
	public static double toDouble(double number) {
		if (Double.isNaN(number)) return 0;
		if (Double.isInfinite(number)) return number;
		return number < 0 ? Math.ceil(number) : Math.floor(number);
	}

	/**
	 * Strict equality: numbers, strings and booleans by value (NaN equals nothing), everything
	 * else only itself.
	 */
	public static boolean equalsValue(Value first, Value second) {
		if (first instanceof NumberValue && second instanceof NumberValue) {
			return first.toNumber().doubleValue() == second.toNumber().doubleValue();
		}
		if (first instanceof StringValue || first instanceof BooleanValue) return first.equals(second);
		return first == second;
	}

}
