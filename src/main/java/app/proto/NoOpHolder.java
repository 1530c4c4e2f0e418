/*
 * Final class with no members, carrying no state and no behavior.
 */
package app.proto;

public final class NoOpHolder {
}
