package app.measurement;

/** The user property names an app may not set: the codec's third name table. */
public final class UserPropertyNames {
    public static final String[] reserved = NameCodec.tertiaryAlphabet;

    private UserPropertyNames() {
    }
}
