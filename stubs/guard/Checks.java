package guard;

/** Stand-in for the vendor base library's argument checks, under the name the code uses. */
public final class Checks {
    private Checks() {}

    /** The value, or NullPointerException when it is null. */
    public static <T> T notNull(T value) {
        return p3.p_2.j(value);
    }

    /** The text, or IllegalArgumentException when it is null or empty. */
    public static String notEmpty(String text) {
        return p3.p_2.f(text);
    }
}
