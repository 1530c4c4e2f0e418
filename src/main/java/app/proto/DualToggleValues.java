package app.proto;

import com.google.common.base.Supplier;

/**
 * Makes FeatureToggleHolder's flags: a gate (primary) and one flag (secondary) of the app's flag
 * package, with the default ConfigRegistry registers for the flag.
 */
public final class DualToggleValues implements Supplier<ToggleFlags> {
    private static final FlagBuilder builder = new FlagBuilder(UriUtils.buildUri("app.measurement")).asRemote().withCache();
    public static final Flag<Boolean> primaryFlag = builder.booleanFlag("toggle", true);
    public static final Flag<Boolean> secondaryFlag = builder.booleanFlag("toggle.secondary", false);

    @Override
    public ToggleFlags get() {
        return new ToggleFlags() {
            @Override
            public boolean isPrimaryEnabled() {
                return primaryFlag.get();
            }

            @Override
            public boolean isSecondaryEnabled() {
                return secondaryFlag.get();
            }
        };
    }
}
