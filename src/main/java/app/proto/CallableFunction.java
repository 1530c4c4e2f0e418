/*
 * Adapts a Java Callable into a script function whose result is converted to a script value.
 */
package app.proto;

import java.util.List;
import java.util.concurrent.Callable;

public final class CallableFunction extends FunctionValue {
	
	public final Callable<Object> callable;

	public CallableFunction(final String name, final Callable<Object> c) {
		super(name);
		this.callable = c;
	}
	
	@Override
	public final Value invoke(Scope scope, List<Value> arguments) {
		// Scope and arguments are ignored, and any exception, including a result type fromJava
		// cannot convert, yields UNDEFINED.
		try {
			return ValueConverter.fromJava(callable.call());
		} catch (Exception e) {
			return Value.UNDEFINED;
		}
	}
	
}
