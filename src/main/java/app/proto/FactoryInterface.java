package app.proto;

/** The factory that FactoryProvider loads by name, or FallbackFactory. */
public interface FactoryInterface {
}
