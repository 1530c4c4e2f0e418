package app.proto;

/** A flag set that answers whether it is enabled and whether it is active. */
public interface ActiveFlagSource {
    boolean isActive();

    boolean isEnabled();
}
