package app.proto;

/**
 * One remote flag of each kind, read from the app's flag package of the flags provider, for
 * ConfigRegistry's typed test entries. The numeric defaults are those entries' defaults; the
 * string has none (null), so the entry keeps its own.
 */
public final class TrackingFlags {
    private static final FlagBuilder builder = new FlagBuilder(UriUtils.buildUri("app.measurement")).asRemote().withCache();
    public static final Flag<Boolean> booleanFlag = builder.booleanFlag("tracking.boolean", false);
    public static final Flag<String> stringFlag = builder.createString("tracking.string", null);
    public static final Flag<Long> longFlag = builder.longFlag("tracking.long", -1L);
    public static final Flag<Long> integerFlag = builder.longFlag("tracking.integer", -2L);
    public static final DoubleFlag doubleFlag = new DoubleFlag(builder, "tracking.double", -3.0, true);

    public static boolean booleanValue() {
        return booleanFlag.get();
    }

    public static String stringValue() {
        return stringFlag.get();
    }

    public static long longValue() {
        return longFlag.get();
    }

    public static long integerValue() {
        return integerFlag.get();
    }

    public static double doubleValue() {
        return (Double) doubleFlag.get();
    }
}
