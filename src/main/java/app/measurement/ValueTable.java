package app.measurement;

/**
 * User property names: NAMES are the reserved ones; values and prefixes pair names with their
 * short log forms, of which this build's strings name none (equal lengths, as
 * EventLogFormatter requires).
 */
public final class ValueTable {
    public static final String[] NAMES = UserPropertyNames.reserved;
    public static final String[] values = new String[0];
    public static final String[] prefixes = new String[0];

    private ValueTable() {
    }
}
