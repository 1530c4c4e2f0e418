package app.proto;

/**
 * The review flag, read from the app's flag package of the flags provider; its default is the one
 * ConfigRegistry registers for it.
 */
public final class ReviewFlags {
    public static final Flag<Boolean> enabledFlag = new FlagBuilder(UriUtils.buildUri("app.measurement")).asRemote().withCache()
            .booleanFlag("review", true);

    public static boolean isEnabled() {
        return enabledFlag.get();
    }
}
