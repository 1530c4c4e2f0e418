/*
 * Immutable upload counters for one event name of one app; an update builds a new instance and
 * leaves this one unchanged. MeasurementStore.getEventStats fills the four stored numbers and
 * leaves the four extra values null.
 */
package app.measurement;

/**
 * How often one event name of one app was bundled for upload, and when last.
 */
public final class EventStats {
    public final String appId;
    public final String name;
    public final long count;
    public final long dailyCount;
    public final long lastTimestamp;
    public final long firstTimestamp;
    public final Long extraA;
    public final Long extraB;
    public final Long extraC;
    public final Boolean extraD;

    public EventStats(String appId, String name, long count, long dailyCount, long lastTimestamp,
            long firstTimestamp, Long extraA, Long extraB, Long extraC, Boolean extraD) {
        this.appId = appId;
        this.name = name;
        this.count = count;
        this.dailyCount = dailyCount;
        this.lastTimestamp = lastTimestamp;
        this.firstTimestamp = firstTimestamp;
        this.extraA = extraA;
        this.extraB = extraB;
        this.extraC = extraC;
        this.extraD = extraD;
    }

    /** The stats after one more occurrence at timestamp. */
    public EventStats withTimestamp(long timestamp) {
        // Both counts rise by one and lastTimestamp becomes timestamp. firstTimestamp is set only
        // while it is still 0. Example: count 3 with first 0, updated at 900, gives count 4, first
        // 900, last 900.
        return new EventStats(appId, name, count + 1L, dailyCount + 1L, timestamp,
                firstTimestamp == 0L ? timestamp : firstTimestamp, extraA, extraB, extraC, extraD);
    }
}
