/*
 * Reports whether flag values can be read at all, and the on/off state of six flags.
 */
package app.proto;

public interface FlagProvider {
    boolean isAvailable();

    boolean isFlagAEnabled();

    boolean isFlagBEnabled();

    boolean isFlagCEnabled();

    boolean isFlagDEnabled();

    boolean isFlagEEnabled();

    boolean isFlagFEnabled();
}
