/*
 * Static accessors that each forward to one DisplayFlagProvider: isEnabled and enabled both return
 * its isAvailable, and the First to Sixth accessors return flags A to F in that order.
 */
package app.proto;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

/**
 * The display flag family: DisplayFlagProvider's gate and six flags (made once, on the first read).
 */
public final class DisplayFlags {
    /**
     * Memoized, so DisplayFlagProvider's constructor runs once, and its static flags are first
     * initialized by the first accessor call rather than when this class loads.
     */
    private static final Supplier<FlagProvider> flags = Suppliers.memoize(DisplayFlagProvider::new);

    public static boolean isEnabled() {
        return flags.get().isAvailable();
    }

    public static boolean enabled() {
        return flags.get().isAvailable();
    }

    public static boolean isFirstEnabled() {
        return flags.get().isFlagAEnabled();
    }

    public static boolean isSecondEnabled() {
        return flags.get().isFlagBEnabled();
    }

    public static boolean isThirdEnabled() {
        return flags.get().isFlagCEnabled();
    }

    public static boolean isFourthEnabled() {
        return flags.get().isFlagDEnabled();
    }

    public static boolean isFifthEnabled() {
        return flags.get().isFlagEEnabled();
    }

    public static boolean isSixthEnabled() {
        return flags.get().isFlagFEnabled();
    }
}
