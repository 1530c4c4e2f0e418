package app.proto;

import base.Provider;
import base.Providers;

public final class FeatureFlags2 implements Provider {
  public static FeatureFlags2 INSTANCE = new FeatureFlags2();
  public final Provider<FeatureSet> supplier =
      Providers.memoize(new FeatureSetFactory());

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
    return (FeatureSet) this.supplier.get();
  }
}
