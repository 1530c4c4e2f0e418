package app.proto;

/**
 * The network flag family, read from the app's flag package of the flags provider: a gate
 * (isEnabled) and 2 flags, with the defaults ConfigRegistry registers for them.
 */
public final class NetworkFlags {
    private static final FlagBuilder builder = new FlagBuilder(UriUtils.buildUri("app.measurement")).asRemote().withCache();
    public static final Flag<Boolean> gateFlag = builder.booleanFlag("network", true);
    public static final Flag<Boolean> firstFlag = builder.booleanFlag("network.first", true);
    public static final Flag<Boolean> secondFlag = builder.booleanFlag("network.second", true);

    public static boolean isEnabled() {
        return gateFlag.get();
    }

    public static boolean isFirstEnabled() {
        return firstFlag.get();
    }

    public static boolean isSecondEnabled() {
        return secondFlag.get();
    }
}
