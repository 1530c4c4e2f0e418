package app.proto;

/**
 * Gates, with the timestamp flags, which timestamp the property and event filters keep: a flag of
 * the app's flag package, open unless the provider closes it.
 */
public final class FilterTimestampGate {
    public static final Flag<Boolean> gateFlag = new FlagBuilder(UriUtils.buildUri("app.measurement")).asRemote().withCache()
            .booleanFlag("filter_timestamp", true);

    public static boolean isOpen() {
        return gateFlag.get();
    }
}
