package app.proto;

import o4.k_2;
import o4.l_2;

public final class FeatureToggleHolder implements k_2 {
	public static FeatureToggleHolder instance = new FeatureToggleHolder();

	public final k_2<DualToggle> provider;

	public FeatureToggleHolder() {
		this.provider = l_2.b(new DualToggleValues());
	}

	public static boolean isPrimaryEnabled() {
		return ((DualToggle) instance.get()).isPrimaryEnabled();
	}

	public static boolean isSecondaryEnabled() {
		return ((DualToggle) instance.get()).isSecondaryEnabled();
	}

	@Override
	public final Object get() {
		return (DualToggle) provider.get();
	}
}
