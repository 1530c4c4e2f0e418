/*
 * Pair of boolean switches with the same shape as ToggleFlags, declared as a separate type.
 */
package app.proto;

public interface ToggleSource {
	boolean isPrimaryEnabled();

	boolean isSecondaryEnabled();
}
