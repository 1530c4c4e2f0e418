package app.proto;

/**
 * Gates, with the ad-settings flag, the ad settings and sample rate in the app metadata and the
 * settings that an app update applies: a flag of the app's flag package, open unless the provider
 * closes it.
 */
public final class AdSettingsGate {
    public static final Flag<Boolean> gateFlag = new FlagBuilder(UriUtils.buildUri("app.measurement")).asRemote().withCache()
            .booleanFlag("ad_settings", true);

    public static boolean isOpen() {
        return gateFlag.get();
    }
}
