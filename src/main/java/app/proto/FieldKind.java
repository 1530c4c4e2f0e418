package app.proto;

/** How a field holds its values: one value, a list or a map. */
public enum FieldKind {
    SCALAR, LIST, MAP
}
