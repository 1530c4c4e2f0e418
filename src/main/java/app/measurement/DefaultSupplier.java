package app.measurement;

/** Reads the current value of a configuration entry. */
@FunctionalInterface
public interface DefaultSupplier<V> {

  V get();
}
