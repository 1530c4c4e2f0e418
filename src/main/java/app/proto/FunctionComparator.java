package app.proto;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Orders values by a script comparator (negative, zero or positive result; NaN counts as zero), or
 * without one by their text, with undefined values last.
 */
public final class FunctionComparator implements Comparator<Value> {

	public final FunctionValue function;
	public final Scope scope;

	public FunctionComparator(FunctionValue function, Scope scope) {
		this.function = function;
		this.scope = scope;
	}

	@Override
	public final int compare(Value first, Value second) {
		if (function == null) {
			boolean firstEmpty = first instanceof EmptyValue, secondEmpty = second instanceof EmptyValue;
			if (firstEmpty || secondEmpty) return Boolean.compare(firstEmpty, secondEmpty);
			return first.toJavaString().compareTo(second.toJavaString());
		}
		double result = function.invoke(scope, Arrays.asList(first, second)).toNumber();
		return result < 0 ? -1 : result > 0 ? 1 : 0;
	}

}
