/*
 * Abstract pairing of an Android Context with a supplier of an optional ConfigItem.
 */
package app.proto;

import android.content.Context;

import com.google.common.base.Supplier;
import com.google.common.base.Optional;

public abstract class ConfigBase {
    public abstract Context getContext();

    public abstract Supplier<Optional<ConfigItem>> getProvider();
}
