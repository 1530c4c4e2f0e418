/*
 * Exposes each flag through a static accessor that calls Flag.get on that flag alone, so a value
 * comes from the provider when the change version has moved, from the flag's cache otherwise, or
 * from the default set here. No accessor consults the gate; callers combine gate and flags
 * themselves.
 */
package app.proto;

/**
 * The experiment flag family, read from the app's flag package of the flags provider: a gate
 * (isEnabled) and 5 flags, with the defaults ConfigRegistry registers for them.
 */
public final class ExperimentFlags {
    /**
     * One builder for all six flags, so they share the package URI and the builder's settings.
     */
    private static final FlagBuilder builder = new FlagBuilder(UriUtils.buildUri("app.measurement")).asRemote().withCache();
    public static final Flag<Boolean> gateFlag = builder.booleanFlag("experiment", true);
    public static final Flag<Boolean> firstFlag = builder.booleanFlag("experiment.first", false);
    public static final Flag<Boolean> secondFlag = builder.booleanFlag("experiment.second", false);
    public static final Flag<Boolean> thirdFlag = builder.booleanFlag("experiment.third", false);
    public static final Flag<Boolean> fourthFlag = builder.booleanFlag("experiment.fourth", true);
    public static final Flag<Boolean> fifthFlag = builder.booleanFlag("experiment.fifth", true);

    public static boolean isEnabled() {
        return gateFlag.get();
    }

    /**
     * Reads the same gate flag as isEnabled, so both always agree.
     */
    public static boolean enabled() {
        return gateFlag.get();
    }

    public static boolean isFirstEnabled() {
        return firstFlag.get();
    }

    public static boolean isSecondEnabled() {
        return secondFlag.get();
    }

    public static boolean isThirdEnabled() {
        return thirdFlag.get();
    }

    public static boolean isFourthEnabled() {
        return fourthFlag.get();
    }

    public static boolean isFifthEnabled() {
        return fifthFlag.get();
    }
}
