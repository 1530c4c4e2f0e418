package app.proto;

import o4.k_2;
import o4.l_2;

public final class FeatureFlagHolder implements k_2 {
	public static FeatureFlagHolder instance = new FeatureFlagHolder();

	public final k_2<FeatureFlag> provider;

	public FeatureFlagHolder() {
		this.provider = l_2.b(new FeatureFlagValues());
	}

	public static boolean isEnabled() {
		return ((FeatureFlag) instance.get()).isEnabled();
	}

	@Override
	public final Object get() {
		return (FeatureFlag) provider.get();
	}
}
