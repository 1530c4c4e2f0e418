/*
 * Value class behind ConfigBase: a required Context and a provider supplier that may be null, with
 * equality, hashing and text built from both. equals accepts any ConfigBase and compares it
 * through its getters.
 */
package app.proto;

import app.net.NativeBridge;

import android.content.Context;

import com.google.common.base.Supplier;
import com.google.common.base.Optional;

public final class ServiceConfig extends ConfigBase {
    public final Context context;
    public final Supplier<Optional<ConfigItem>> provider;

    public ServiceConfig(Context context, Supplier<Optional<ConfigItem>> provider) {
        // Only the context is checked; a null provider is accepted and handled by equals, hashCode
        // and toString.
        if (context == null) {
            throw new NullPointerException(NativeBridge.getString(18060));
        }
        this.context = context;
        this.provider = provider;
    }

    @Override
    public final Context getContext() {
        return this.context;
    }

    @Override
    public final Supplier<Optional<ConfigItem>> getProvider() {
        return this.provider;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof ConfigBase) {
            ConfigBase configBase = (ConfigBase) obj;
            // Contexts are compared with equals, and providers are compared null-safely, so two
            // null providers match.
            if (this.context.equals(configBase.getContext())) {
                Supplier<Optional<ConfigItem>> provider = this.provider;
                Supplier<Optional<ConfigItem>> otherProvider = configBase.getProvider();
                if (provider == null ? otherProvider == null : provider.equals(otherProvider)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The context hash is XORed with 1000003 and multiplied by it, then the provider hash (0
        // when null) is XORed in. A context hash of 0 with a null provider gives 1000003 *
        // 1000003, which wraps to -721379959.
        int hashCode = (this.context.hashCode() ^ 1000003) * 1000003;
        Supplier<Optional<ConfigItem>> provider = this.provider;
        return hashCode ^ (provider == null ? 0 : provider.hashCode());
    }

    @Override
    public final String toString() {
        // String.valueOf gives the text "null" for a null provider instead of throwing.
        String contextText = String.valueOf(this.context);
        String providerText = String.valueOf(this.provider);
        return new StringBuilder(NativeBridge.getString(18061)).append(contextText).append(NativeBridge.getString(18062)).append(providerText)
                .append(NativeBridge.getString(18063)).toString();
    }
}
