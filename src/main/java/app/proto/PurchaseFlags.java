package app.proto;

/**
 * The purchase flag, read from the app's flag package of the flags provider; its default is the one
 * ConfigRegistry registers for it.
 */
public final class PurchaseFlags {
    public static final Flag<Boolean> enabledFlag = new FlagBuilder(UriUtils.buildUri("app.measurement")).asRemote().withCache()
            .booleanFlag("purchase", true);

    public static boolean isEnabled() {
        return enabledFlag.get();
    }

    public static boolean enabled() {
        return enabledFlag.get();
    }
}
