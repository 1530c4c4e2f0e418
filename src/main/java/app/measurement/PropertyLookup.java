package app.measurement;

/** Per-app settings by key; null when the app has no value for it. */
public interface PropertyLookup {

  String lookup(String appId, String key);
}
