/*
 * Holds one event's name, time and parameter map as mutable public state that scripts read and
 * rewrite; equals and hashCode cover all three fields, so an event's hash changes when it is
 * edited.
 */
package app.proto;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * One analytics event as the script sees it: its name, time and parameters.
 */
public final class Snapshot {

	public String name;
	public long timestamp;
	public final HashMap<String, Object> values;

	public Snapshot(String name, long timestamp, Map<String, ?> values) {
		this.name = name;
		this.timestamp = timestamp;
		// Copies the given map so later changes to the caller's map do not reach this event; a
		// null map makes the HashMap copy constructor throw NullPointerException.
		this.values = new HashMap<>(values);
	}

	public final String getName() {
		return name;
	}

	public final long getTimestamp() {
		return timestamp;
	}

	public final Map<String, Object> getValues() {
		return values;
	}

	/**
	 * A copy with its own parameter map.
	 */
	@Override
	public final Object clone() {
		return new Snapshot(name, timestamp, values);
	}

	@Override
	public final boolean equals(Object other) {
		if (!(other instanceof Snapshot)) return false;
		Snapshot that = (Snapshot) other;
		return Objects.equals(name, that.name) && timestamp == that.timestamp && values.equals(that.values);
	}

	@Override
	public final int hashCode() {
		return Objects.hash(name, timestamp, values);
	}

	@Override
	public final String toString() {
		// Prints the name followed by the map's own text, for example "open{id=3}"; the timestamp
		// is left out.
		return name + values;
	}

}
