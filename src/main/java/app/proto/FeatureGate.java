/*
 * Declares four boolean feature queries for implementers to answer.
 */
package app.proto;

public interface FeatureGate {
    boolean isDebug();

    boolean isEnabled();

    boolean isLogging();

    boolean isStrict();
}
