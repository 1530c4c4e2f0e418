package app.proto;

public final class NodeKindSwitch {
    /**
     * Unlisted ordinals stay 0. NoSuchFieldError is swallowed, so a FieldType without UNKNOWN
     * leaves the table all zeros.
     */
    public static final int[] $SwitchMap$app$proto$FieldType = new int[FieldType.values().length];

    static {
        try {
            $SwitchMap$app$proto$FieldType[FieldType.UNKNOWN.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
    }
}
