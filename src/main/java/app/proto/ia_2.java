package app.proto;

/** FactoryProvider's factory when none is found by name. */
public final class ia_2 implements ja_2 {
}
