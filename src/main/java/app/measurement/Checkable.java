/*
 * A single-method interface that reports whether its implementer is ready.
 */
package app.measurement;

public interface Checkable {

  boolean isReady();
}
