/*
 * Holds one immutable row of per-app, per-event-name counters and timestamps; the constructor
 * stores each value as given, with no validation.
 */
package app.measurement;

/**
 * The stored counters of one event name of one app. The extras are optional and may be null.
 */
public final class EventCount {
    public final String appId;
    public final String eventName;
    public final long totalCount;
    public final long dailyCount;
    public final long sessionCount;
    public final long timestamp;
    public final long firstTimestamp;
    /**
     * Boxed so each extra can be null; the primitive counters and timestamps above always carry a
     * value.
     */
    public final Long extraA;
    public final Long extraB;
    public final Long extraC;
    public final Boolean extraD;

    /**
     * Argument order matches field order, and swapping two long arguments still compiles, so
     * callers must keep counts and timestamps in their places.
     */
    public EventCount(String appId, String eventName, long totalCount, long dailyCount, long sessionCount,
            long timestamp, long firstTimestamp, Long extraA, Long extraB, Long extraC, Boolean extraD) {
        this.appId = appId;
        this.eventName = eventName;
        this.totalCount = totalCount;
        this.dailyCount = dailyCount;
        this.sessionCount = sessionCount;
        this.timestamp = timestamp;
        this.firstTimestamp = firstTimestamp;
        this.extraA = extraA;
        this.extraB = extraB;
        this.extraC = extraC;
        this.extraD = extraD;
    }
}
