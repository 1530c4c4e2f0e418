/*
 * Reports three separate boolean switches: primary, secondary and tertiary.
 */
package app.proto;

public interface TripleToggle {
    boolean isPrimaryEnabled();

    boolean isSecondaryEnabled();

    boolean isTertiaryEnabled();
}
