/*
 * Stores variables and constant markers per scope, with each scope linked to its parent and
 * sharing one function table for evaluation. Reads and assignments walk the parent chain outward,
 * while setLocal and define only touch the current scope.
 */
package app.proto;

import app.net.____3;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Scope with lexical scoping.
 */
public final class Scope {

	public Map<String, Value> variables = new HashMap<>();
	public Map<String, Boolean> constants = new HashMap<>();
	public FunctionTable functions;
	
	public final Scope parent;
	
	public Scope(Scope parent, FunctionTable functions) {
		this.parent  = parent;
		this.functions = functions;
	}
	
	/**
	 * Evaluates the array's elements in order, stopping at the first break value.
	 */
	public final Value evaluateArgs(ArrayValue array) {
		// An empty array returns UNDEFINED; otherwise the last value evaluated is returned,
		// including a BreakValue that stopped the loop.
		Value result = Value.UNDEFINED;
		Iterator<Integer> indices = array.indices();
		while (indices.hasNext()) {
			int index = indices.next();
			result = functions.evaluate(this, array.get(index));
			if (result instanceof BreakValue) break;
		}
		return result;
	}
	
	public final Value evaluate(Value arg) {
		return functions.evaluate(this, arg);
	}
	
	/**
	 * Lookup variable including all parent scopes.
	 */
	public final Value lookup(String id) {
		Scope current = this;
		do {
			if (current.variables.containsKey(id)) {
				return current.variables.get(id);
			} else current = current.parent;
		} while (current != null);
		// An unknown name throws, so callers check has first when absence is expected.
		throw new IllegalArgumentException(String.format(____3.____7(13797), id));
	}
	
	public final Scope child() {
		return new Scope(this, functions);
	}
	
	/**
	 * Set variable in current scope.
	 */
	public final void setLocal(String id, Value value) {
		// A name marked constant here is silently left unchanged, and a null value removes the
		// variable.
		if (!constants.containsKey(id)) {
			if (value == null) {
				variables.remove(id);
			} else variables.put(id, value);
		}
	}
	
	public final void define(final String id, final Value value) {
		// The value is set before the name is marked constant, because setLocal skips constants;
		// redefining a constant keeps its old value.
		setLocal(id, value);
		constants.put(id, true);
	}
	
	public final boolean has(String id) {
		Scope current = this;
		do {
			if (current.variables.containsKey(id)) {
				return true;
			} else current = current.parent;
		} while (current != null);
		return false;
	}
	
	/**
	 * Assign to declared variable including all parent scopes.
	 * If not declared assign local
	 */
	public final void assign(String id, Value value) {
		Scope current = this;
		// Climbs to the nearest scope that declares the name, or stays in this scope when none
		// does; e.g. x declared only in the parent is updated in the parent.
		while (!current.variables.containsKey(id)) {
			if (current.parent != null) {
				if (current.parent.has(id)) current = current.parent;
				else break;
			} else break;
		}
		if (!current.constants.containsKey(id)) {
			if (value == null) {
				current.variables.remove(id);
			} else {
				current.variables.put(id, value);
			}
		}
	}

}
