package app.proto;

/** A provider of one flag: whether it is available and whether the flag is on. */
public interface SingleFlagProvider {
    boolean isAvailable();

    boolean isFlagEnabled();
}
