package guard;

/** Stand-in for the vendor base library's argument checks, under the name the code uses. */
public final class Checks {
    private Checks() {}

    /** The value, or NullPointerException when it is null. */
    public static <T> T notNull(T value) {
        if (value == null) {
            throw new NullPointerException("null reference");
        }
        return value;
    }

    /** The text, or IllegalArgumentException when it is null or empty. */
    public static String notEmpty(String text) {
        if (text == null || text.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return text;
    }
}
