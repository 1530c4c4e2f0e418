package app.measurement;

import app.proto.g4_2;
import app.proto.wg;

public final class EnumSwitchMapping {

    public static final int[] $SwitchMap$d4$g4_2$e_2 = new int[g4_2.e_2.values().length];
    public static final int[] $SwitchMap$d4$wg;

    static {
        // Each entry has its own try block. A constant missing at runtime throws NoSuchFieldError,
        // which is swallowed; that slot stays 0 and the other entries still load.
        try {
            $SwitchMap$d4$g4_2$e_2[g4_2.e_2.o.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$d4$g4_2$e_2[g4_2.e_2.p.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$d4$g4_2$e_2[g4_2.e_2.q.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$d4$g4_2$e_2[g4_2.e_2.r.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$d4$wg = new int[wg.values().length];
        try {
            $SwitchMap$d4$wg[wg.n.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$d4$wg[wg.o.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            // The case numbers follow this listing, so r maps to 3 and q to 4. Any ordinal not
            // listed stays 0.
            $SwitchMap$d4$wg[wg.r.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$d4$wg[wg.q.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
