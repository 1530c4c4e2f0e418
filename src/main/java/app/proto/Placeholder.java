/*
 * Final class with no members.
 */
package app.proto;

public final class Placeholder {
}
