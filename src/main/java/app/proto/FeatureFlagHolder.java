/*
 * Supplies one FeatureFlag, produced by FeatureFlagValues on the first get and then cached by
 * Suppliers.memoize. Every later isEnabled call reads that same object.
 */
package app.proto;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

public final class FeatureFlagHolder implements Supplier {
	public static FeatureFlagHolder instance = new FeatureFlagHolder();

	public final Supplier<FeatureFlag> provider;

	public FeatureFlagHolder() {
		// memoize runs the wrapped supplier at most once, under a lock, and returns the stored
		// result afterwards.
		this.provider = Suppliers.memoize(new FeatureFlagValues());
	}

	public static boolean isEnabled() {
		return ((FeatureFlag) instance.get()).isEnabled();
	}

	@Override
	public final Object get() {
		return provider.get();
	}
}
