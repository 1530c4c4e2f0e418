package app.proto;

/** FactoryProvider's factory when none is found by name. */
public final class FallbackFactory implements FactoryInterface {
}
