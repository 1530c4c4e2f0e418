package app.proto;

import com.google.common.base.Supplier;

/**
 * Makes FeatureFlagHolder's flag: one flag of the app's flag package, with the default
 * ConfigRegistry registers for it.
 */
public final class FeatureFlagValues implements Supplier<FeatureFlag> {
    public static final Flag<Boolean> enabledFlag = new FlagBuilder(UriUtils.buildUri("app.measurement")).asRemote().withCache()
            .booleanFlag("feature", true);

    @Override
    public FeatureFlag get() {
        return enabledFlag::get;
    }
}
