/*
 * Each get call returns a new anonymous FeatureSet whose methods read the static flags at call
 * time. The returned object holds no values of its own, so later provider changes show through
 * Flag.get.
 */
package app.proto;

import com.google.common.base.Supplier;

/**
 * Makes FeatureSetHolder's flags: a gate and two flags of the app's flag package, with the defaults
 * ConfigRegistry registers for them.
 */
public final class FeatureSetFactory implements Supplier<FeatureSet> {
    /**
     * The three flags share one builder and so the same package URI.
     */
    private static final FlagBuilder builder = new FlagBuilder(UriUtils.buildUri("app.measurement")).asRemote().withCache();
    public static final Flag<Boolean> enabledFlag = builder.booleanFlag("feature_set", true);
    public static final Flag<Boolean> activeFlag = builder.booleanFlag("feature_set.active", true);
    public static final Flag<Boolean> verboseFlag = builder.booleanFlag("feature_set.verbose", true);

    @Override
    public FeatureSet get() {
        // Nothing is cached here; memoizing is left to callers such as FeatureSetHolder.
        return new FeatureSet() {
            @Override
            public boolean isEnabled() {
                return enabledFlag.get();
            }

            @Override
            public boolean isActive() {
                return activeFlag.get();
            }

            @Override
            public boolean isVerbose() {
                return verboseFlag.get();
            }
        };
    }
}
