/*
 * Lazily builds one TripleToggle from TripleToggleValues, cached by Suppliers.memoize, and exposes
 * its three switches as static methods. Each static method goes through the shared instance, so
 * the first call to any of them creates the toggle object.
 */
package app.proto;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

public final class FeatureHolder implements Supplier {
	public static FeatureHolder instance = new FeatureHolder();

	public final Supplier<TripleToggle> provider;

	public FeatureHolder() {
		this.provider = Suppliers.memoize(new TripleToggleValues());
	}

	/**
	 * The cast of the raw Supplier result holds because provider is typed to TripleToggle.
	 */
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
		return provider.get();
	}
}
