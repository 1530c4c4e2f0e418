/*
 * Anything that can report whether it is on.
 */
package app.proto;

public interface Toggle {
  boolean isOn();
}
