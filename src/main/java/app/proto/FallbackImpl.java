package app.proto;

/** ImplLoader's implementation when none is found by name. */
public final class FallbackImpl implements ImplInterface {
}
