package app.proto;

import android.content.Context;

import base.Provider;
import base.Result;

public abstract class ConfigBase {
    public abstract Context getContext();

    public abstract Provider<Result<ConfigItem>> getProvider();
}
