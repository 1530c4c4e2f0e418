package app.measurement;

/**
 * Holder of a single String value.
 */
public final class StringHolder {

    /** The held String. */
    public final String value;

    /**
     * Constructs a holder wrapping the given String.
     *
     * @param value the String to hold
     */
    public StringHolder(String value) {
        this.value = value;
    }

    /**
     * Returns the String that the given holder was constructed with.
     *
     * @return the String passed to the holder's constructor
     */
    public static String getValue(StringHolder holder) {
        // This is equivalent to reading holder.value. A null holder throws NullPointerException.
        return holder.value;
    }
}
