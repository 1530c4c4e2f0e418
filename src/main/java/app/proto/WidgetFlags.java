package app.proto;

/**
 * The widget flag, read from the app's flag package of the flags provider; its default is the one
 * ConfigRegistry registers for it.
 */
public final class WidgetFlags {
    public static final Flag<Boolean> enabledFlag = new FlagBuilder(UriUtils.buildUri("app.measurement")).asRemote().withCache()
            .booleanFlag("widget", true);

    public static boolean isEnabled() {
        return enabledFlag.get();
    }

    public static boolean enabled() {
        return enabledFlag.get();
    }
}
