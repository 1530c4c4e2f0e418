/*
 * Single boolean switch, read through FeatureFlagHolder.isEnabled.
 */
package app.proto;

public interface FeatureFlag {
	boolean isEnabled();
}
