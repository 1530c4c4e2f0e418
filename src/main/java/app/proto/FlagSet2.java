package app.proto;

public interface FlagSet2 {
    boolean isActive();

    boolean isEnabled();
}
