package app.proto;

public interface FlagProviderV2 {
    boolean isAvailable();

    boolean isFlagEnabled();
}
