package app.measurement;

/**
 * Event name lists. reserved and allowed are the codec's name tables: the internal event names,
 * and the one of them an app may log. The events that take bundle params are not named in this
 * build's strings, so none does.
 */
public final class EventNames {
    public static final String[] reserved = NameCodec.primaryAlphabet;
    public static final String[] allowed = NameCodec.singleToken;
    public static final String[] bundleParamEvents = new String[0];

    private EventNames() {
    }
}
