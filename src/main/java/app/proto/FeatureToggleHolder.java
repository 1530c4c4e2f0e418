/*
 * Same memoized pattern for two switches: a ToggleFlags from DualToggleValues is created on the
 * first call through instance and reused by both static methods.
 */
package app.proto;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

public final class FeatureToggleHolder implements Supplier {
	public static FeatureToggleHolder instance = new FeatureToggleHolder();

	public final Supplier<ToggleFlags> provider;

	public FeatureToggleHolder() {
		this.provider = Suppliers.memoize(new DualToggleValues());
	}

	/**
	 * instance is a public, non-final static, so both methods read whatever holder it points to at
	 * the time of the call.
	 */
	public static boolean isPrimaryEnabled() {
		return ((ToggleFlags) instance.get()).isPrimaryEnabled();
	}

	public static boolean isSecondaryEnabled() {
		return ((ToggleFlags) instance.get()).isSecondaryEnabled();
	}

	@Override
	public final Object get() {
		return provider.get();
	}
}
