package app.proto;

/** The implementation that ImplLoader loads by name, or FallbackImpl. */
public interface ImplInterface {
}
