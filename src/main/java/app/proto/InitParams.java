package app.proto;

import android.os.Bundle;

/**
 * What the app hands to AppMeasurement.getInstance: ids, the flag that enables collection, the
 * app's label, the origin that loads the engine with its version and package, and extras.
 */
public final class InitParams {

  public final long id;
  public final long handle;
  public final boolean flag;
  public final String label;
  public final String origin;
  public final String originVersion;
  public final Bundle extras;
  public final String originPackage;

  public InitParams(long id, long handle, boolean flag, String label, String origin, String originVersion,
      Bundle extras, String originPackage) {
    this.id = id;
    this.handle = handle;
    this.flag = flag;
    this.label = label;
    this.origin = origin;
    this.originVersion = originVersion;
    this.extras = extras;
    this.originPackage = originPackage;
  }
}
