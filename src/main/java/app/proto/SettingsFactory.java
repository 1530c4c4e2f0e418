package app.proto;

import com.google.common.base.Supplier;

/**
 * Makes ProviderHolder's flag set: ConfigFlags, whose isEnabled() is its third flag.
 */
public final class SettingsFactory implements Supplier<FeatureFlag> {
    @Override
    public FeatureFlag get() {
        return new ConfigFlags();
    }
}
