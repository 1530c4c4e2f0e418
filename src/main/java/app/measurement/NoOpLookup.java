/*
 * A single shared PropertyLookup whose lookup returns null for every key and default.
 */
package app.measurement;

public final class NoOpLookup implements PropertyLookup {
    public static final NoOpLookup INSTANCE = new NoOpLookup();

    @Override
    public final String lookup(String key, String defaultValue) {
        return null;
    }
}
