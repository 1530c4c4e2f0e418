/*
 * Lazily creates one feature flag from a settings factory through a memoizing supplier, and
 * answers isEnabled from that shared instance.
 */
package app.proto;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

public final class ProviderHolder implements Supplier {
    public static ProviderHolder INSTANCE = new ProviderHolder();
    public final Supplier<FeatureFlag> provider = Suppliers.memoize(new SettingsFactory());

    public static boolean isEnabled() {
        return ((FeatureFlag) INSTANCE.get()).isEnabled();
    }

    @Override
    public final Object get() {
        return this.provider.get();
    }
}
