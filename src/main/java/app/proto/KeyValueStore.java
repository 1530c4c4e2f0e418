/*
 * String-keyed store of Value objects, offering lookup, a membership test and a write.
 */
package app.proto;

public interface KeyValueStore {
	Value getEntry(String key);

	boolean contains(String key);

	void putEntry(String key, Value value);
}
