/*
 * Collects, for one audience of one app, which filters were evaluated and which matched, along
 * with the times they reported, and turns that into a ConfigEntry. A fresh instance starts empty,
 * while the seeded one starts from bit sets and time maps restored from earlier state. addFilter
 * merges each evaluated filter in, and build is called last to snapshot the bits, the earliest
 * times and the sorted time series into the entry.
 */
package app.measurement;

import app.proto.ConfigEntry;
import app.proto.CounterSeries;
import app.proto.EventCounters;
import app.proto.Measurement;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The state of one audience of one app: which of its filters were evaluated and matched, and the
 * timestamps they reported, seeded from the stored results and built into the result entry.
 */
public final class AudienceFilter {
    public final AudienceFilterStore store;
    public final String appId;
    /**
     * Written as the entry's value by build: true only for the empty constructor, false when the
     * instance is seeded.
     */
    public final boolean isNew;
    public final EventCounters previous;
    public final BitSet results;
    public final BitSet evaluated;
    public final Map<Integer, Long> measurementTimes;
    public final Map<Integer, List<Long>> eventTimes;

    public AudienceFilter(AudienceFilterStore store, String appId, EventCounters previous) {
        this.store = store;
        this.appId = appId;
        this.isNew = true;
        this.previous = previous;
        this.results = new BitSet();
        this.evaluated = new BitSet();
        this.measurementTimes = new androidx.collection.ArrayMap<>();
        this.eventTimes = new androidx.collection.ArrayMap<>();
    }

    /** Seeded from stored state; each event time becomes a one-value series. */
    public AudienceFilter(AudienceFilterStore store, String appId, EventCounters previous, BitSet results,
            BitSet evaluated, Map<Integer, Long> measurementTimes, Map<Integer, Long> eventTimes,
            Map<Integer, List<Long>> eventSeries) {
        this.store = store;
        this.appId = appId;
        this.isNew = false;
        this.previous = previous;
        this.results = results;
        this.evaluated = evaluated;
        this.measurementTimes = measurementTimes;
        this.eventTimes = new androidx.collection.ArrayMap<>();
        if (eventSeries != null) {
            this.eventTimes.putAll(eventSeries);
        }
        // eventTimes must be non-null, while eventSeries may be null. These one-value lists are
        // put after the copied series, so they replace any series under the same id: series
        // {3:[10,20]} with time {3:15} leaves {3:[15]}.
        for (Map.Entry<Integer, Long> entry : eventTimes.entrySet()) {
            List<Long> series = new ArrayList<>();
            series.add(entry.getValue());
            this.eventTimes.put(entry.getKey(), series);
        }
    }

    /**
     * Returns the live matched-bits set, not a copy, so changes made through it alter what build
     * later writes.
     */
    public static BitSet getFilterBits(AudienceFilter filter) {
        return filter.results;
    }

    /**
     * Records one evaluated filter. The earliest primary time (in seconds) is kept; secondary times
     * add to the filter's series.
     */
    public final void addFilter(AbstractFilter filter) {
        int id = filter.getFilterId();
        if (filter.evaluated != null) {
            evaluated.set(id, filter.evaluated);
        }
        if (filter.matched != null) {
            results.set(id, filter.matched);
        }
        if (filter.primaryTimestamp != null) {
            // Timestamps arrive in milliseconds and are truncated to whole seconds, so 1500999
            // becomes 1500. A known time of 1600 is then replaced, because only the earliest value
            // per filter is kept.
            long seconds = filter.primaryTimestamp / 1000L;
            Long known = measurementTimes.get(id);
            if (known == null || seconds < known) {
                measurementTimes.put(id, seconds);
            }
        }
        if (filter.secondaryTimestamp != null) {
            List<Long> series = eventTimes.get(id);
            if (series == null) {
                series = new ArrayList<>();
                eventTimes.put(id, series);
            }
            long seconds = filter.secondaryTimestamp / 1000L;
            // The long is boxed for the lookup, so equal values match. Two timestamps inside the
            // same second, such as 2000 and 2999, add a single entry of 2.
            if (!series.contains(seconds)) {
                series.add(seconds);
            }
        }
    }

    public final ConfigEntry build(int audienceId) {
        EventCounters.Builder counters = EventCounters.newBuilder()
                .setPrimaryBits(MeasurementPayloads.bitSetToLongs(results))
                .setSecondaryBits(MeasurementPayloads.bitSetToLongs(evaluated));
        for (Map.Entry<Integer, Long> entry : measurementTimes.entrySet()) {
            counters.addEntry(Measurement.newBuilder().setCount(entry.getKey()).setTimestamp(entry.getValue()).build());
        }
        for (Map.Entry<Integer, List<Long>> entry : eventTimes.entrySet()) {
            // Sorting a copy leaves the stored series in insertion order, while each written
            // series comes out ascending.
            List<Long> values = new ArrayList<>(entry.getValue());
            Collections.sort(values);
            counters.addSeries(CounterSeries.newBuilder().setIndex(entry.getKey()).addAllValue(values).build());
        }
        ConfigEntry.Builder result = ConfigEntry.newBuilder().setIndex(audienceId).setValue(isNew)
                .setPrimary(counters.build());
        // The stored prior counters are attached only when one was given; otherwise the entry
        // carries no sequence.
        if (previous != null) {
            result.setSequence(previous);
        }
        return result.build();
    }
}
