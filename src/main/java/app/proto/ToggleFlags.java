/*
 * Pair of boolean switches, read through the memoized instance in FeatureToggleHolder.
 */
package app.proto;

public interface ToggleFlags {
	boolean isPrimaryEnabled();

	boolean isSecondaryEnabled();
}
