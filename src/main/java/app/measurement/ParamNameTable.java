package app.measurement;

/**
 * Param names paired with their short log forms, of which this build's strings name none (equal
 * lengths, as EventLogFormatter requires).
 */
public final class ParamNameTable {
    public static final String[] names = new String[0];
    public static final String[] prefixes = new String[0];

    private ParamNameTable() {
    }
}
