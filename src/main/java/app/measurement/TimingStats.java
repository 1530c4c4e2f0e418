/*
 * Plain mutable holder for timestamps, durations and a sample count.
 */
package app.measurement;

public final class TimingStats {
    public long firstTimestamp;
    public long totalDuration;
    public long lastTimestamp;
    public long sampleCount;
    public long maxDuration;
}
