package app.proto;

/**
 * The experiment3 flag family, read from the app's flag package of the flags provider: a gate
 * (isEnabled) and 2 flags, with the defaults ConfigRegistry registers for them.
 */
public final class ExperimentFlags3 {
    private static final FlagBuilder builder = new FlagBuilder(UriUtils.buildUri("app.measurement")).asRemote().withCache();
    public static final Flag<Boolean> gateFlag = builder.booleanFlag("experiment3", true);
    public static final Flag<Boolean> firstFlag = builder.booleanFlag("experiment3.first", true);
    public static final Flag<Boolean> secondFlag = builder.booleanFlag("experiment3.second", false);

    public static boolean isEnabled() {
        return gateFlag.get();
    }

    public static boolean isActive() {
        return gateFlag.get();
    }

    public static boolean isFirstEnabled() {
        return firstFlag.get();
    }

    public static boolean isSecondEnabled() {
        return secondFlag.get();
    }
}
