/*
 * Holds seven flags made through one FlagBuilder, whose URI and flag names come from NativeBridge
 * strings: six booleans defaulting to false and one long defaulting to 0. The static block creates
 * them when the class is first initialized, after the builder exists. The six isFlag methods read
 * the booleans, and no method here reads flagG.
 */
package app.proto;

import app.net.NativeBridge;

public final class DisplayFlagProvider implements FlagProvider {
    public static final Flag<Boolean> flagA;
    public static final Flag<Boolean> flagB;
    public static final Flag<Boolean> flagC;
    public static final Flag<Boolean> flagD;
    public static final Flag<Boolean> flagE;
    public static final Flag<Boolean> flagF;
    public static final Flag<Long> flagG;

    static {
        // withOptions and build run before any flag is made, and every flag below comes from this
        // one builder.
        FlagBuilder builder = new FlagBuilder(UriUtils.buildUri(NativeBridge.getString(627))).withOptions().build();
        flagA = builder.booleanFlag(NativeBridge.getString(628), false);
        flagB = builder.booleanFlag(NativeBridge.getString(629), false);
        flagC = builder.booleanFlag(NativeBridge.getString(630), false);
        flagD = builder.booleanFlag(NativeBridge.getString(631), false);
        flagE = builder.booleanFlag(NativeBridge.getString(632), false);
        flagF = builder.booleanFlag(NativeBridge.getString(633), false);
        flagG = builder.longFlag(NativeBridge.getString(634), 0L);
    }

    /**
     * Returns true whatever the flags hold, so DisplayFlags.isEnabled and enabled are always true
     * with this provider.
     */
    @Override
    public final boolean isAvailable() {
        return true;
    }

    @Override
    public final boolean isFlagAEnabled() {
        return flagA.get().booleanValue();
    }

    @Override
    public final boolean isFlagBEnabled() {
        return flagB.get().booleanValue();
    }

    @Override
    public final boolean isFlagCEnabled() {
        return flagC.get().booleanValue();
    }

    @Override
    public final boolean isFlagDEnabled() {
        return flagD.get().booleanValue();
    }

    @Override
    public final boolean isFlagEEnabled() {
        return flagE.get().booleanValue();
    }

    @Override
    public final boolean isFlagFEnabled() {
        return flagF.get().booleanValue();
    }
}
