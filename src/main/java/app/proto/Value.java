package app.proto;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * A value of the event script language.
 */
public interface Value {

	Value UNDEFINED = new EmptyValue();
	Value NULL = new BlankValue();
	Value EMPTY_STRING = new StringValue("");
	Value TRUE = new BooleanValue(true);
	Value FALSE = new BooleanValue(false);

	/**
	 * The value itself; a node that stands for a call resolves to itself too.
	 */
	default Value resolve() {
		return this;
	}

	Boolean toBoolean();

	Double toNumber();

	String toJavaString();

	/**
	 * The value's elements; values with none give an empty iterator.
	 */
	default Iterator<Value> iterator() {
		return Collections.emptyIterator();
	}

	/**
	 * Calls the method of the given name on this value. The arguments are unevaluated
	 * expressions. Values with no methods reject every name.
	 */
	default Value call(String name, Scope scope, List<Value> args) {
		throw new IllegalArgumentException(String.format("%s has no method %s", toJavaString(), name));
	}

}
