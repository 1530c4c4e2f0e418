package app.proto;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A sparse array: indices with no value are holes, and the length is one past the highest index
 * that was ever set (or as shortened by remove and clear).
 */
public final class ArrayValue implements Value {

	public final TreeMap<Integer, Value> elements = new TreeMap<>();
	public int length;

	public final Value get(int index) {
		Value value = elements.get(index);
		return value == null ? Value.UNDEFINED : value;
	}

	/**
	 * A null value deletes the element and leaves a hole; the length stays.
	 */
	public final void set(int index, Value value) {
		if (value == null) {
			elements.remove(index);
		} else {
			elements.put(index, value);
			length = Math.max(length, index + 1);
		}
	}

	public final void add(Value value) {
		set(length, value);
	}

	public final boolean has(int index) {
		return elements.containsKey(index);
	}

	public final int length() {
		return length;
	}

	/**
	 * The number of elements that are not holes.
	 */
	public final int elementCount() {
		return elements.size();
	}

	/**
	 * The indices that hold a value, in ascending order, as they are when this is called.
	 */
	public final Iterator<Integer> indices() {
		return new ArrayList<>(elements.keySet()).iterator();
	}

	public final Value copyValue() {
		ArrayValue copy = new ArrayValue();
		copy.elements.putAll(elements);
		copy.length = length;
		return copy;
	}

	public final void clear() {
		elements.clear();
		length = 0;
	}

	/**
	 * Removes the element at index; the later elements move down by one.
	 */
	public final void remove(int index) {
		if (index < 0 || index >= length) return;
		TreeMap<Integer, Value> moved = new TreeMap<>(elements.headMap(index));
		for (Map.Entry<Integer, Value> e : elements.tailMap(index, false).entrySet()) {
			moved.put(e.getKey() - 1, e.getValue());
		}
		elements.clear();
		elements.putAll(moved);
		length--;
	}

	/**
	 * Inserts the value at index; the elements from index on move up by one.
	 */
	public final void insert(int index, Value value) {
		TreeMap<Integer, Value> moved = new TreeMap<>(elements.headMap(index));
		for (Map.Entry<Integer, Value> e : elements.tailMap(index, true).entrySet()) {
			moved.put(e.getKey() + 1, e.getValue());
		}
		elements.clear();
		elements.putAll(moved);
		length = Math.max(length + 1, index + 1);
		elements.put(index, value);
	}

	/**
	 * The elements in index order, holes left out.
	 */
	public final List<Value> toList() {
		return new ArrayList<>(elements.values());
	}

	/**
	 * Holes, null and undefined join as empty text.
	 */
	public final String join(String separator) {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < length; i++) {
			if (i > 0) text.append(separator);
			Value value = get(i);
			if (!(value instanceof EmptyValue || value instanceof BlankValue)) text.append(value.toJavaString());
		}
		return text.toString();
	}

	@Override
	public final String toString() {
		return join(",");
	}

	@Override
	public final Boolean toBoolean() {
		return true;
	}

	/**
	 * The number of the joined text: [] gives 0, [5] gives 5, [1, 2] gives NaN.
	 */
	@Override
	public final Double toNumber() {
		return new StringValue(toString()).toNumber();
	}

	@Override
	public final String toJavaString() {
		return toString();
	}

	@Override
	public final Iterator<Value> iterator() {
		return toList().iterator();
	}

	@Override
	public final Value call(String name, Scope scope, List<Value> args) {
		return ArrayFunctions.dispatchFunction(name, this, scope, args);
	}

}
