package app.proto;

/**
 * Gates, with the reflection-disabled flag, skipping the reflected id look-up in the app metadata: a
 * flag of the app's flag package, open unless the provider closes it.
 */
public final class ReflectedIdGate {
    public static final Flag<Boolean> gateFlag = new FlagBuilder(UriUtils.buildUri("app.measurement")).asRemote().withCache()
            .booleanFlag("reflected_id", true);

    public static boolean isOpen() {
        return gateFlag.get();
    }
}
