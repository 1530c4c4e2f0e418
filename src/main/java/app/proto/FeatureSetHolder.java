/*
 * The memoized supplier builds the FeatureSet once, and each static method casts get()'s result
 * back to FeatureSet before reading its flag.
 */
package app.proto;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

public final class FeatureSetHolder implements Supplier {
  /**
   * The static methods all go through this field, so replacing it changes what they read.
   */
  public static FeatureSetHolder INSTANCE = new FeatureSetHolder();
  public final Supplier<FeatureSet> supplier =
      Suppliers.memoize(new FeatureSetFactory());

  public static boolean isEnabled() {
    return ((FeatureSet) INSTANCE.get()).isEnabled();
  }

  public static boolean isActive() {
    return ((FeatureSet) INSTANCE.get()).isActive();
  }

  public static boolean isVerbose() {
    return ((FeatureSet) INSTANCE.get()).isVerbose();
  }

  @Override
  public final Object get() {
    return this.supplier.get();
  }
}
