/*
 * Tracks nested timings per event name and reports elapsed times as events. activeCounts holds how
 * many unmatched starts each name has. startTimes holds the time of each name's first start, and
 * startTimestamp the start of the current span in which any timing is open. beginTiming posts a
 * TimerStartTask that calls startTiming on the scheduler, and endTiming posts a
 * DeferredStringTask. flushTimings reports every open timing at a given time and restarts it
 * through resetStartTimes without closing it.
 */
package app.measurement;

import androidx.collection.ArrayMap;
import app.net.NativeBridge;

import android.os.Bundle;

import java.util.Map;

public final class EventTimings extends ConfigComponent {
    public long startTimestamp;
    public final Map<String, Integer> activeCounts;
    public final Map<String, Long> startTimes;

    public EventTimings(AppMeasurement main) {
        super(main);
        this.startTimes = new ArrayMap<>();
        this.activeCounts = new ArrayMap<>();
    }

    public static void startTiming(EventTimings service, String eventName, long timestamp) {
        service.checkThread();
        guard.Checks.notEmpty(eventName);
        // The first open timing starts the overall span. Because no name is open at that point,
        // the cap check below cannot reject this name.
        if(service.activeCounts.isEmpty()) {
            service.startTimestamp = timestamp;
        }

        Integer count = service.activeCounts.get(eventName);
        // A repeated start only raises the count and keeps the original start time. Example:
        // beginning A at 1000 and again at 1500 gives count 2 with start 1000.
        if(count != null) {
            service.activeCounts.put(eventName, count.intValue() + 1);
            return;
        }

        // At most 100 distinct names are timed at once; a further new name is logged and ignored.
        if(service.activeCounts.size() >= 100) {
            service.getLogger().getWarnLogger().log(NativeBridge.lookup(4699));
            return;
        }

        service.activeCounts.put(eventName, 1);
        service.startTimes.put(eventName, timestamp);
    }

    public static void stopTiming(EventTimings service, String eventName, long timestamp) {
        service.checkThread();
        guard.Checks.notEmpty(eventName);
        Integer count = service.activeCounts.get(eventName);
        // Stopping a name that was never started, or is already fully stopped, is logged and
        // ignored.
        if(count == null) {
            service.getLogger().getErrorLogger().log(NativeBridge.lookup(4698), eventName);
            return;
        }

        ScreenInfo source = service.getTracker().getCurrentScreen(false);
        int remaining = count.intValue() - 1;
        // Only the last matching stop reports. Continuing the example: a stop at 2000 leaves count
        // 1, and a stop at 4000 reports 4000 - 1000 = 3000 for A.
        if(remaining == 0) {
            service.activeCounts.remove(eventName);
            Long startTime = service.startTimes.get(eventName);
            if(startTime == null) {
                service.getLogger().getErrorLogger().log(NativeBridge.lookup(4696));
            }
            else {
                long start = startTime.longValue();
                service.startTimes.remove(eventName);
                service.recordElapsed(eventName, timestamp - start, source);
            }

            // When no name remains open, the whole span is reported from startTimestamp, which
            // then returns to 0; this class treats 0 as unset.
            if(service.activeCounts.isEmpty()) {
                long firstStart = service.startTimestamp;
                if(firstStart == 0L) {
                    service.getLogger().getErrorLogger().log(NativeBridge.lookup(4697));
                    return;
                }

                service.recordTotal(timestamp - firstStart, source);
                service.startTimestamp = 0L;
            }
        }
        else {
            service.activeCounts.put(eventName, remaining);
        }
    }

    public static void updateAll(EventTimings service, long timestamp) {
        service.resetStartTimes(timestamp);
    }

    public final void recordElapsed(String eventName, long elapsed, ScreenInfo source) {
        if(source == null) {
            this.getLogger().getInfoLogger().log(NativeBridge.lookup(4700));
            return;
        }

        // Elapsed values under 1000 are logged and not reported; with no current screen, nothing
        // is reported either.
        if(elapsed < 1000L) {
            this.getLogger().getInfoLogger().log(NativeBridge.lookup(4701), Long.valueOf(elapsed));
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString(NativeBridge.lookup(4702), eventName);
        bundle.putLong(NativeBridge.lookup(4703), elapsed);
        // Screen attribution parameters are added to the bundle before the event is logged
        // immediately.
        AnalyticsHelper.putAttributionParams(source, bundle, true);
        this.getEvents().logEventNow(NativeBridge.lookup(4704), NativeBridge.lookup(4705), bundle);
    }

    public final void recordTotal(long elapsed, ScreenInfo source) {
        if(source == null) {
            this.getLogger().getInfoLogger().log(NativeBridge.lookup(4707));
            return;
        }

        if(elapsed < 1000L) {
            this.getLogger().getInfoLogger().log(NativeBridge.lookup(4708), Long.valueOf(elapsed));
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putLong(NativeBridge.lookup(4709), elapsed);
        AnalyticsHelper.putAttributionParams(source, bundle, true);
        this.getEvents().logEventNow(NativeBridge.lookup(4710), NativeBridge.lookup(4711), bundle);
    }

    public final void resetStartTimes(long timestamp) {
        // Each open timing restarts at timestamp. startTimestamp moves only when something is
        // open, so otherwise it stays 0.
        for(String key : this.startTimes.keySet()) {
            this.startTimes.put(key, Long.valueOf(timestamp));
        }

        if(!this.startTimes.isEmpty()) {
            this.startTimestamp = timestamp;
        }
    }

    public final void endTiming(String eventName, long timestamp) {
        // A null or empty name is rejected here, before anything is posted.
        if(eventName != null && eventName.length() != 0) {
            DeferredStringTask task = new DeferredStringTask(this, eventName, timestamp);
            this.getScheduler().post(task);
            return;
        }

        this.getLogger().getErrorLogger().log(NativeBridge.lookup(4706));
    }

    public final void beginTiming(String eventName, long timestamp) {
        if(eventName != null && eventName.length() != 0) {
            TimerStartTask task = new TimerStartTask(this, eventName, timestamp);
            this.getScheduler().post(task);
            return;
        }

        this.getLogger().getErrorLogger().log(NativeBridge.lookup(4712));
    }

    public final void flushTimings(long eventTimestamp) {
        ScreenInfo source = this.getTracker().getCurrentScreen(false);
        // Reports every open timing up to eventTimestamp, then the total, then restarts them all
        // at eventTimestamp, so the next report covers only the time after this flush; counts are
        // unchanged.
        for(String key : this.startTimes.keySet()) {
            this.recordElapsed(key, eventTimestamp - this.startTimes.get(key).longValue(), source);
        }

        if(!this.startTimes.isEmpty()) {
            this.recordTotal(eventTimestamp - this.startTimestamp, source);
        }

        this.resetStartTimes(eventTimestamp);
    }
}
