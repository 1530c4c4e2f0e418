package app.proto;

/** The factory that FactoryProvider loads by name, or ia_2. */
public interface ja_2 {
}
