/*
 * Reports whether a flag is on and whether its value has been overridden.
 */
package app.proto;

public interface FlagSource {
    boolean isEnabled();

    boolean isOverridden();
}
