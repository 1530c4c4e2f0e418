package app.proto;

/**
 * A gate that app.measurement checks before one of its ConfigRegistry flags: a flag of the app's
 * flag package, open unless the provider closes it.
 */
public final class lg {
    public static final Flag<Boolean> gateFlag = new FlagBuilder(UriUtils.buildUri("app.measurement")).asRemote().withCache()
            .booleanFlag("lg", true);

    public static boolean a() {
        return gateFlag.get();
    }
}
