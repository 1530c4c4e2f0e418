package app.proto;

/**
 * Gates, with the client-info flag, the client version and disabled reasons in the app metadata: a
 * flag of the app's flag package, open unless the provider closes it.
 */
public final class ClientInfoGate {
    public static final Flag<Boolean> gateFlag = new FlagBuilder(UriUtils.buildUri("app.measurement")).asRemote().withCache()
            .booleanFlag("client_info", true);

    public static boolean isOpen() {
        return gateFlag.get();
    }
}
