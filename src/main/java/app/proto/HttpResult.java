package app.proto;

/** The value type NoOpSerializer is declared for. */
public final class HttpResult {
}
