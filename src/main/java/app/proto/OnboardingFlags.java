package app.proto;

/**
 * The onboarding flag, read from the app's flag package of the flags provider; its default is the one
 * ConfigRegistry registers for it.
 */
public final class OnboardingFlags {
    public static final Flag<Boolean> enabledFlag = new FlagBuilder(UriUtils.buildUri("app.measurement")).asRemote().withCache()
            .booleanFlag("onboarding", true);

    public static boolean isEnabled() {
        return enabledFlag.get();
    }
}
