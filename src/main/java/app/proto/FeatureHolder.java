package app.proto;

import o4.k_2;
import o4.l_2;

public final class FeatureHolder implements k_2 {
	public static FeatureHolder instance = new FeatureHolder();

	public final k_2<TripleToggle> provider;

	public FeatureHolder() {
		this.provider = l_2.b(new TripleToggleValues());
	}

	public static boolean isPrimaryEnabled() {
		return ((TripleToggle) instance.get()).isPrimaryEnabled();
	}

	public static boolean isSecondaryEnabled() {
		return ((TripleToggle) instance.get()).isSecondaryEnabled();
	}

	public static boolean isTertiaryEnabled() {
		return ((TripleToggle) instance.get()).isTertiaryEnabled();
	}

	@Override
	public final Object get() {
		return (TripleToggle) provider.get();
	}
}
