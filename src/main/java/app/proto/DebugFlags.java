package app.proto;

/**
 * The debug flag family, read from the app's flag package of the flags provider: two
 * flags, with the defaults ConfigRegistry registers for them.
 */
public final class DebugFlags {
    private static final FlagBuilder builder = new FlagBuilder(UriUtils.buildUri("app.measurement")).asRemote().withCache();
    public static final Flag<Boolean> firstFlag = builder.booleanFlag("debug.first", true);
    public static final Flag<Boolean> secondFlag = builder.booleanFlag("debug.second", true);

    public static boolean isFirstEnabled() {
        return firstFlag.get();
    }

    public static boolean isSecondEnabled() {
        return secondFlag.get();
    }
}
