package app.proto;

/**
 * The permission flag, read from the app's flag package of the flags provider; its default is the one
 * ConfigRegistry registers for it.
 */
public final class PermissionFlags {
    public static final Flag<Boolean> enabledFlag = new FlagBuilder(UriUtils.buildUri("app.measurement")).asRemote().withCache()
            .booleanFlag("permission", false);

    public static boolean isEnabled() {
        return enabledFlag.get();
    }
}
