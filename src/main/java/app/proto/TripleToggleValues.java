/*
 * Creates the three flags once, when the class loads, from one cached remote builder; get returns
 * a new view object whose methods read those flags on every call, so the answers follow each read
 * rather than being captured at creation.
 */
package app.proto;

import com.google.common.base.Supplier;

/**
 * Makes FeatureHolder's flags: a gate (primary) and two flags of the app's flag package, with the
 * defaults ConfigRegistry registers for them.
 */
public final class TripleToggleValues implements Supplier<TripleToggle> {
    /**
     * One builder is shared, so all three flags use the same package URI and options.
     */
    private static final FlagBuilder builder = new FlagBuilder(UriUtils.buildUri("app.measurement")).asRemote().withCache();
    public static final Flag<Boolean> primaryFlag = builder.booleanFlag("feature_toggle", true);
    public static final Flag<Boolean> secondaryFlag = builder.booleanFlag("feature_toggle.secondary", false);
    public static final Flag<Boolean> tertiaryFlag = builder.booleanFlag("feature_toggle.tertiary", false);

    @Override
    public TripleToggle get() {
        // The view holds no state of its own, so every instance answers the same and get may be
        // called any number of times.
        return new TripleToggle() {
            @Override
            public boolean isPrimaryEnabled() {
                return primaryFlag.get();
            }

            @Override
            public boolean isSecondaryEnabled() {
                return secondaryFlag.get();
            }

            @Override
            public boolean isTertiaryEnabled() {
                return tertiaryFlag.get();
            }
        };
    }
}
