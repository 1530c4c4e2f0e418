package app.proto;

/**
 * The messaging flag family, read from the app's flag package of the flags provider: a gate
 * (isEnabled) and 3 flags, with the defaults ConfigRegistry registers for them.
 */
public final class MessagingFlags {
    private static final FlagBuilder builder = new FlagBuilder(UriUtils.buildUri("app.measurement")).asRemote().withCache();
    public static final Flag<Boolean> gateFlag = builder.booleanFlag("messaging", true);
    public static final Flag<Boolean> firstFlag = builder.booleanFlag("messaging.first", true);
    public static final Flag<Boolean> secondFlag = builder.booleanFlag("messaging.second", true);
    public static final Flag<Boolean> thirdFlag = builder.booleanFlag("messaging.third", false);

    public static boolean isEnabled() {
        return gateFlag.get();
    }

    public static boolean enabled() {
        return gateFlag.get();
    }

    public static boolean isFirstEnabled() {
        return firstFlag.get();
    }

    public static boolean isSecondEnabled() {
        return secondFlag.get();
    }

    public static boolean isThirdEnabled() {
        return thirdFlag.get();
    }
}
