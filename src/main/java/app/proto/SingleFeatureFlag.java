/*
 * Exposes one boolean flag with a default of false through SingleFlagProvider: isAvailable always
 * answers true, and isFlagEnabled reads the flag again on each call.
 */
package app.proto;

import app.net.NativeBridge;

/** One remote flag (default false) behind an always available provider. */
public final class SingleFeatureFlag implements SingleFlagProvider {
    public static final Flag<Boolean> flag = new FlagBuilder(UriUtils.buildUri(NativeBridge.getString(600))).withOptions().build().booleanFlag(NativeBridge.getString(601), false);

    @Override
    public final boolean isAvailable() {
        return true;
    }

    @Override
    public final boolean isFlagEnabled() {
        return flag.get().booleanValue();
    }
}
