package app.proto;

import com.google.protobuf.ProtoSyntax;

public final class NodeKindSwitch {
    /**
     * Unlisted ordinals stay 0. NoSuchFieldError is swallowed, so a ProtoSyntax without PROTO3
     * leaves the table all zeros.
     */
    public static final int[] $SwitchMap$app$proto$FieldType = new int[ProtoSyntax.values().length];

    static {
        try {
            $SwitchMap$app$proto$FieldType[ProtoSyntax.PROTO3.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
    }
}
