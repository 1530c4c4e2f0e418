package app.measurement;

/**
 * One configuration value: its key, the value used before the flags can be read, the flag
 * system's own default, and the supplier that reads the current flag.
 */
public final class ConfigEntry<V> {

  public final String key;
  public final V localDefault;
  public final V remoteDefault;
  public final DefaultSupplier<V> supplier;

  public ConfigEntry(String key, V localDefault, V remoteDefault, DefaultSupplier<V> supplier) {
    this.key = key;
    this.localDefault = localDefault;
    this.remoteDefault = remoteDefault;
    this.supplier = supplier;
  }

  public final String getKey() {
    return key;
  }

  /**
   * A non-null override is returned as it is. Otherwise the supplier's value, or the flag system's
   * default when it has none; the local default when there is no supplier or the flags cannot be
   * read yet.
   */
  public final V resolve(V override) {
    if (override != null) {
      return override;
    }
    if (supplier == null) {
      return localDefault;
    }
    try {
      V value = supplier.get();
      return value != null ? value : remoteDefault;
    } catch (IllegalStateException | SecurityException e) {
      return localDefault;
    }
  }

  public final V get(V override) {
    return resolve(override);
  }
}
