/*
 * Each FieldKind constant's ordinal indexes an entry set to 1, 2 or 3, and unlisted constants stay
 * 0; a NoSuchFieldError for one constant only skips that entry.
 */
package app.proto;

// Maps FieldKind ordinals to switch case numbers.
public final class EnumOrdinalMap {
    public static final int[] $SwitchMap$app$proto$FieldKind = new int[FieldKind.values().length];

    static {
        try {
            $SwitchMap$app$proto$FieldKind[FieldKind.SCALAR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$proto$FieldKind[FieldKind.LIST.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$proto$FieldKind[FieldKind.MAP.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
