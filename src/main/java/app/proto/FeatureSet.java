/*
 * Read-only view of three boolean flags, which FeatureSetFactory implements.
 */
package app.proto;

public interface FeatureSet {
    boolean isEnabled();

    boolean isActive();

    boolean isVerbose();
}
