package app.proto;

import app.net.NativeBridge;

import android.content.Context;

import base.Provider;
import base.Result;

public final class ServiceConfig extends ConfigBase {
    public final Context context;
    public final Provider<Result<ConfigItem>> provider;

    public ServiceConfig(Context context, Provider<Result<ConfigItem>> provider) {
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
    public final Provider<Result<ConfigItem>> getProvider() {
        return this.provider;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof ConfigBase) {
            ConfigBase configBase = (ConfigBase) obj;
            if (this.context.equals(configBase.getContext())) {
                Provider<Result<ConfigItem>> provider = this.provider;
                Provider<Result<ConfigItem>> otherProvider = configBase.getProvider();
                if (provider == null ? otherProvider == null : provider.equals(otherProvider)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int hashCode = (this.context.hashCode() ^ 1000003) * 1000003;
        Provider<Result<ConfigItem>> provider = this.provider;
        return hashCode ^ (provider == null ? 0 : provider.hashCode());
    }

    @Override
    public final String toString() {
        String contextText = String.valueOf(this.context);
        String providerText = String.valueOf(this.provider);
        return new StringBuilder(NativeBridge.getString(18061)).append(contextText).append(NativeBridge.getString(18062)).append(providerText)
                .append(NativeBridge.getString(18063)).toString();
    }
}
