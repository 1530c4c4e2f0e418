package app.proto;

import app.util.Provider;
import app.util.Providers;

public final class ProviderHolder implements Provider {
    public static ProviderHolder INSTANCE = new ProviderHolder();
    /**
     * The settings factory runs on the first get, and the result is reused after that.
     */
    public final Provider<Settings> provider = Providers.memoize(new SettingsFactory());

    public static boolean isEnabled() {
        // Relies on get returning the memoized Settings.
        return ((Settings) INSTANCE.get()).isEnabled();
    }

    @Override
    public final Object get() {
        return this.provider.get();
    }
}
