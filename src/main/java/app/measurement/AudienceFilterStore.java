package app.measurement;

import androidx.collection.ArrayMap;
import app.net.NativeBridge;

import android.content.ContentValues;
import android.database.sqlite.SQLiteException;

import app.proto.EventCounters;
import app.proto.ConfigEntry;
import app.proto.EventMessage;
import app.proto.CounterSeries;
import app.proto.Measurement;
import app.proto.MessageBatch;
import app.proto.EventSummary;
import app.proto.ProxyFlags;
import app.proto.UserProperty;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * Evaluates one app's audience filters against a batch of events and user properties, seeding each
 * filter from its stored state and writing the surviving results back to the store.
 */
public final class AudienceFilterStore extends LifecycleComponent {
    public static final String LOG_STORE_RESULTS_FAILED = null;
    public static final String LOG_PROPERTY_FILTER = null;
    public static final String LOG_FILTER_DETAILS = null;
    public static final String WHERE_APP_ID = null;
    public static final String COLUMN_RESULT_DATA = null;
    public static final String LOG_EVALUATED_BIT = null;
    public static final String LOG_INVALID_PROPERTY_FILTER = null;
    public static final String LOG_INSERT_FAILED = null;
    public static final String LOG_MISSING_EVENT_RECORD = null;
    public static final String UPDATE_COLUMN = null;
    public static final String COLUMN_FILTER_ID = null;
    public static final String COLUMN_APP_ID = null;
    public static final String UPDATE_TABLE = null;
    public static final String TRIGGER_EVENT_NAME = null;
    public static final String LOG_UPDATE_FAILED = null;
    public static final String RESULTS_TABLE = null;
    public static final String LOG_FILTER_SKIPPED = null;
    public String appId;
    public Map<Integer, AudienceFilter> entries;
    public Set<Integer> pendingIds;
    public Long startTime;
    public Long endTime;

    // Loads the string constants declared above.
    static {
        NativeBridge.____13(AudienceFilterStore.class, 20537, 20553);
    }

    public AudienceFilterStore(AnalyticsCore core) {
        super(core);
    }

    @Override
    public final boolean onInitialize() {
        return false;
    }

    /**
     * Returns false when no filter is registered under filterId; otherwise reports the given bit
     * of that filter's bits.
     */
    public final boolean hasFilterBit(int filterId, int bit) {
        AudienceFilter filter = this.entries.get(filterId);
        if (filter == null) {
            return false;
        }

        return AudienceFilter.getFilterBits(filter).get(bit);
    }

    /**
     * Registers a new empty filter on first use, so every later addFilter for the same id lands on
     * one instance.
     */
    public final AudienceFilter getOrCreateFilter(Integer id) {
        if (this.entries.containsKey(id)) {
            return this.entries.get(id);
        } else {
            AudienceFilter filter = new AudienceFilter(this, appId, null);
            this.entries.put(id, filter);
            return filter;
        }
    }

    /**
     * Per-call state is replaced, not merged, so results of an earlier call are discarded. Returns
     * one entry per filter id that never failed in this call, and also stores each of them.
     */
    public final List<ConfigEntry> updateFilters(
        String appId,
        List<EventMessage> events,
        List<UserProperty> properties,
        Long startTime,
        Long endTime
    ) {
        p3.p_2.f(appId);
        p3.p_2.j(events);
        p3.p_2.j(properties);
        this.appId = appId;
        pendingIds = new HashSet();
        entries = new ArrayMap<>();
        this.startTime = startTime;
        this.endTime = endTime;

        // Only whether the trigger event occurs matters, so the scan stops at the first match.
        boolean hasEscaped = false;
        for (EventMessage event : events) {
            if (TRIGGER_EVENT_NAME.equals(event.getName())) {
                hasEscaped = true;
                break;
            }
        }

        // Each flag needs both the proxy switch and the per-app flag. The pending-timestamp
        // override further down runs only when both flags are on.
        boolean isP3PImprovementEnabled = false;
        if (ProxyFlags.isEnabled()
            && getConfig().isFlagEnabledFor(this.appId, ConfigRegistry.p3pImprovement)) {
            isP3PImprovementEnabled = true;
        }

        boolean isDeactivateV3Enabled = false;
        if (ProxyFlags.isEnabled()
            && getConfig().isFlagEnabledFor(this.appId, ConfigRegistry.deactivateV3)) {
            isDeactivateV3Enabled = true;
        }

        // When the trigger event is present, UPDATE_COLUMN is reset to 0 for this app before
        // stored state is read. A database error is logged and processing continues.
        if (hasEscaped) {
            MeasurementStore measurementStore = getEventManager();
            String storeAppId = this.appId;
            measurementStore.assertReady();
            measurementStore.assertOpen();
            p3.p_2.f(storeAppId);
            ContentValues values = new ContentValues();
            values.put(UPDATE_COLUMN, 0);
            try {
                measurementStore.getWritableDb().update(UPDATE_TABLE, values, WHERE_APP_ID, new String[]{storeAppId});
            } catch (SQLiteException exception) {
                measurementStore.getLogger().getErrorLogger().logValues(LOG_UPDATE_FAILED, AppLogger.wrapSensitive(storeAppId), exception);
            }
        }

        // Stays empty unless both flags are on, so the lookup below yields null and the override
        // is skipped.
        Map<Integer, List<MessageBatch>> pendingFilters = Collections.emptyMap();
        if (isDeactivateV3Enabled && isP3PImprovementEnabled) {
            pendingFilters = getEventManager().readV3MapFiltered(this.appId);
        }

        Map<Integer, EventCounters> definitions = getEventManager().readOverflowMap(this.appId);
        if (!definitions.isEmpty()) {
            // Copied from the unfiltered keys, so ids that the trigger filtering drops are still
            // visited. Those ids get empty bit sets and empty details.
            Set<Integer> remainingIds = new HashSet(definitions.keySet());
            Map<Integer, EventCounters> currentDefinitions;
            if (hasEscaped) {
                String storeAppId = this.appId;
                Map<Integer, List<Integer>> blockedEvents =
                    (Map)getEventManager().readIntListMap(this.appId);
                p3.p_2.f(storeAppId);
                p3.p_2.j(definitions);
                Map<Integer, EventCounters> filteredDefinitions = new ArrayMap<>();
                if (!definitions.isEmpty()) {
                    Iterator<Entry<Integer, EventCounters>> iter = definitions.entrySet().iterator();
                    while (iter.hasNext()) {
                        Entry<Integer, EventCounters> entry = iter.next();
                        int filterId = entry.getKey();
                        EventCounters filterDefinition = entry.getValue();
                        List<Integer> filteredEvents = blockedEvents.get(filterId);
                        // Definitions with no blocked ids pass through unchanged.
                        if (filteredEvents != null && !filteredEvents.isEmpty()) {
                            List<Long> result =
                                getEventStore().clearBits(filterDefinition.getResultBits(), filteredEvents);
                            // If clearing leaves no result bits, the definition is left out of the
                            // filtered map altogether.
                            if (!result.isEmpty()) {
                                EventCounters.Builder filterDefinitionBuilder =
                                    filterDefinition.toBuilder().getResultBuilder().setResultBits(result);
                                List<Long> evaluated =
                                    getEventStore().clearBits(filterDefinition.getEvaluatedBits(), filteredEvents);
                                filterDefinitionBuilder.getEvaluatedBuilder().setEvaluatedBits(evaluated);
                                List<Measurement> measurements = new ArrayList();
                                Iterator<Measurement> measurementIter =
                                    filterDefinition.getMeasurements().iterator();
                                while (measurementIter.hasNext()) {
                                    Measurement measurement = measurementIter.next();
                                    // Measurements whose count is blocked, and events whose id is
                                    // blocked, are dropped along with their bits.
                                    if (!filteredEvents.contains(measurement.getCount())) {
                                        measurements.add(measurement);
                                    }
                                }
                                filterDefinitionBuilder.getMeasurementsBuilder().setMeasurements(measurements);
                                List<CounterSeries> filterEvents = new ArrayList();
                                Iterator<CounterSeries> filterEventIter = filterDefinition.getEvents().iterator();
                                while (filterEventIter.hasNext()) {
                                    CounterSeries filterEvent = filterEventIter.next();
                                    if (!filteredEvents.contains(filterEvent.getId())) {
                                        filterEvents.add(filterEvent);
                                    }
                                }
                                filterDefinitionBuilder.getEventsBuilder().setEvents(filterEvents);

                                EventCounters builtFilterDefinition =
                                    (EventCounters)filterDefinitionBuilder.build();
                                filteredDefinitions.put(filterId, builtFilterDefinition);
                            }
                        } else {
                            filteredDefinitions.put(filterId, filterDefinition);
                        }
                    }
                }
                currentDefinitions = filteredDefinitions;
            } else {
                currentDefinitions = definitions;
            }

            for (Iterator iter = remainingIds.iterator(); iter.hasNext(); ) {
                int filterId = (Integer)iter.next();
                EventCounters filterDefinition = (EventCounters)currentDefinitions.get(filterId);
                BitSet resultSet = new BitSet();
                BitSet evaluatedSet = new BitSet();
                Map<Integer, Long> measurementDetails = new ArrayMap<>();
                // Maps each measurement count to its timestamp, or to null when it has none.
                // Measurements without a count are skipped.
                if (filterDefinition != null && filterDefinition.getMeasurementCount() != 0) {
                    List<Measurement> measurements = filterDefinition.getMeasurements();
                    Iterator<Measurement> itMeasurements = measurements.iterator();
                    while (itMeasurements.hasNext()) {
                        Measurement measurement = itMeasurements.next();
                        if (measurement.hasCount()) {
                            measurementDetails.put(measurement.getCount(), measurement.hasTimestamp() ? measurement.getTimestamp() : null);
                        }
                    }
                }

                Map<Integer, Long> eventDetails = new ArrayMap<>();
                if (filterDefinition != null && filterDefinition.getEventCount() != 0) {
                    List<CounterSeries> filterEvents = filterDefinition.getEvents();
                    Iterator<CounterSeries> itEvents = filterEvents.iterator();
                    while (itEvents.hasNext()) {
                        CounterSeries evt = itEvents.next();
                        // Only events with a positive count are used, and the last stored value is
                        // kept. For example, a count of 3 reads the value at index 2.
                        if (evt.hasCount() && evt.getCount() > 0) {
                            int id = evt.getId();
                            int latestIndex = evt.getCount() - 1;
                            eventDetails.put(id, evt.getValueAt(latestIndex));
                        }
                    }
                }

                if (filterDefinition != null) {
                    int count = filterDefinition.getBitWordCount();
                    // Each word holds 64 bits, so 2 words cover bits 0 to 127. A measurement
                    // detail survives only when its bit is set in both the evaluated bits and the
                    // result bits. Indexes past the last word are not touched.
                    for (int i = 0; i < count * 64; ++i) {
                        boolean isUnknown = false;
                        if (MeasurementPayloads.isBitSet(filterDefinition.getEvaluatedBits(), i)) {
                            getLogger().getVerboseLogger().logValues(LOG_EVALUATED_BIT, filterId, i);
                            evaluatedSet.set(i);
                            if (MeasurementPayloads.isBitSet(filterDefinition.getResultBits(), i)) {
                                resultSet.set(i);
                                isUnknown = true;
                            }
                        }

                        if (!isUnknown) {
                            measurementDetails.remove(i);
                        }
                    }
                }

                // Taken from the unfiltered definitions, not the filtered ones.
                EventCounters outFilter = (EventCounters)((Map)definitions).get(filterId);

                if (isDeactivateV3Enabled
                    && isP3PImprovementEnabled) {
                    List<MessageBatch> allIgfs = (List)pendingFilters.get(filterId);
                    if (allIgfs != null) {
                        // Both times must be set. Times are divided by 1000, so 5250 becomes 5.
                        // Pending batches take the start time and others take the end time. Only
                        // keys that are already present are overwritten.
                        if (this.endTime != null && this.startTime != null) {
                            Iterator pendingIter = allIgfs.iterator();
                            while (pendingIter.hasNext()) {
                                MessageBatch igf = (MessageBatch)pendingIter.next();
                                int index = igf.getCount();
                                long timestamp = this.endTime / 1000L;
                                if (igf.isPending()) {
                                    timestamp = this.startTime / 1000L;
                                }

                                if (measurementDetails.containsKey(index)) {
                                    measurementDetails.put(index, timestamp);
                                }

                                if (eventDetails.containsKey(index)) {
                                    eventDetails.put(index, timestamp);
                                }
                            }
                        }
                    }
                }

                // Replaces any entry left for this id.
                AudienceFilter filter = new AudienceFilter(this, this.appId, outFilter, resultSet, evaluatedSet, measurementDetails, eventDetails, null);
                this.entries.put(filterId, filter);
            }
        }

        if (!events.isEmpty()) {
            EventFilter filtersResolver = new EventFilter(this, null);
            Map<String, Map<Integer, List<MessageBatch>>> allFiltersByEvent = new ArrayMap<>();
            Iterator externalEventIter = events.iterator();
            while (externalEventIter.hasNext()) {
                EventMessage event = (EventMessage)externalEventIter.next();
                EventMessage eventPayload =
                    filtersResolver.resolve(this.appId, event);
                // An event for which the resolver returns null is skipped, and its count record is
                // not touched.
                if (eventPayload != null) {

                    MeasurementStore measurementStore = this.getEventManager();
                    String storeAppId = this.appId;
                    String unwrappedName = eventPayload.getName();
                    // The record is looked up by the raw event name, while the warning shows the
                    // resolved name. If the record is missing, all three counts start at 1 with
                    // the event's timestamp; otherwise each count goes up by one.
                    EventCount recordOfEvent = measurementStore.readConditionalRecord(storeAppId, event.getName());
                    long timestamp;
                    EventCount newRecord;
                    if (recordOfEvent == null) {
                        measurementStore.getLogger().getWarnLogger().logValues(LOG_MISSING_EVENT_RECORD, AppLogger.wrapSensitive(storeAppId), measurementStore.getFormatter().formatName(unwrappedName));
                        timestamp = event.getTimestamp();
                        newRecord =
                            new EventCount(storeAppId, event.getName(), 1L, 1L, 1L, timestamp, 0L, null, null, null, null);
                    } else {
                        newRecord =
                            new EventCount(
                                recordOfEvent.appId,
                                recordOfEvent.eventName,
                                recordOfEvent.totalCount + 1L,
                                recordOfEvent.dailyCount + 1L,
                                recordOfEvent.sessionCount + 1L,
                                recordOfEvent.timestamp,
                                recordOfEvent.firstTimestamp,
                                recordOfEvent.extraA,
                                recordOfEvent.extraB,
                                recordOfEvent.extraC,
                                recordOfEvent.extraD);
                    }

                    // Stored before evaluation, so the filters see counts that include this event.
                    this.getEventManager().storeConditionalRecord(newRecord);
                    // From here timestamp holds the new total count, which is what evaluate
                    // receives.
                    timestamp = newRecord.totalCount;
                    String name = eventPayload.getName();
                    // Cached by resolved name, so each distinct name is read from the store once
                    // per call.
                    Map<Integer, List<MessageBatch>> filters = allFiltersByEvent.get(name);
                    if (filters == null) {
                        filters =
                            (Map)this.getEventManager().readV3Map(this.appId, name);
                        allFiltersByEvent.put(name, filters);
                    }

                    Iterator filtersIter = filters.keySet().iterator();
                    while (filtersIter.hasNext()) {
                        int filterId = (Integer)filtersIter.next();
                        // An id that failed once in this call is skipped for every later event.
                        if (pendingIds.contains(filterId)) {
                            getLogger().getVerboseLogger().logMessage(LOG_FILTER_SKIPPED, filterId);
                        } else {
                            boolean qualifies = true;
                            List<MessageBatch> allIgfs = (List)filters.get(filterId);
                            Iterator filterIter = allIgfs.iterator();
                            while (filterIter.hasNext()) {
                                MessageBatch igf = (MessageBatch)filterIter.next();
                                ListFilter filter =
                                    new ListFilter(this, this.appId, filterId, igf);
                                // The first failing batch marks the id pending and stops the loop.
                                // Batches that passed stay attached, but the id is left out of the
                                // output.
                                qualifies =
                                    filter.evaluate(this.startTime, this.endTime, eventPayload, timestamp, newRecord, this.hasFilterBit(filterId, igf.getCount()));
                                if (!qualifies) {
                                    this.pendingIds.add(filterId);
                                    break;
                                }

                                this.getOrCreateFilter(filterId).addFilter(filter);
                            }

                            // Repeating the add is harmless because pendingIds is a set.
                            if (!qualifies) {
                                this.pendingIds.add(filterId);
                            }
                        }
                    }
                }
            }
        }

        if (!properties.isEmpty()) {
            Map<String, Map<Integer, List<EventSummary>>> allFiltersByPropertyName = new ArrayMap<>();
            for (UserProperty property : properties) {
                String name = property.getName();
                Map<Integer, List<EventSummary>> filters = allFiltersByPropertyName.get(name);
                if (filters == null) {
                    filters =
                        this.getEventManager().readY3Map(this.appId, name);
                    allFiltersByPropertyName.put(name, filters);
                }

                for (Integer key : filters.keySet()) {
                    int filterId = key;
                    if (this.pendingIds.contains(filterId)) {
                        this.getLogger().getVerboseLogger().logMessage(LOG_FILTER_SKIPPED, filterId);
                        break;
                    }

                    boolean qualifies = true;
                    List<EventSummary> paramFilters = filters.get(filterId);
                    for (EventSummary paramFilter : paramFilters) {
                        // The detail messages are built only when verbose logging is enabled for
                        // the tag.
                        if (this.getLogger().isLoggable(2)) {
                            this.getLogger().getVerboseLogger().logDetails(LOG_PROPERTY_FILTER, filterId, paramFilter.hasNumber() ? paramFilter.getNumber() : null, this.getFormatter().formatPropertyName(paramFilter.getType()));
                            this.getLogger().getVerboseLogger().logMessage(LOG_FILTER_DETAILS, this.getEventStore().formatEventSummary(paramFilter));
                        }

                        // A filter number must be present and at most 256. Otherwise a warning is
                        // logged and the id is marked pending.
                        if (!paramFilter.hasNumber() || paramFilter.getNumber() > 256) {
                            this.getLogger().getWarnLogger().logValues(LOG_INVALID_PROPERTY_FILTER, AppLogger.wrapSensitive(this.appId), String.valueOf(paramFilter.hasNumber() ? paramFilter.getNumber() : null));
                            qualifies = false;
                            break;
                        }

                        SimpleFilter filter = new SimpleFilter(this, this.appId, filterId, paramFilter);
                        qualifies = filter.evaluate(this.startTime, this.endTime, property, this.hasFilterBit(filterId, paramFilter.getNumber()));
                        if (!qualifies) {
                            this.pendingIds.add(filterId);
                            break;
                        }

                        this.getOrCreateFilter(filterId).addFilter(filter);
                    }

                    if (!qualifies) {
                        this.pendingIds.add(filterId);
                    }
                }
            }
        }

        List<ConfigEntry> entries = new ArrayList();
        // Only ids absent from pendingIds are built and stored.
        Set<Integer> filterIdSet = this.entries.keySet();
        filterIdSet.removeAll(this.pendingIds);
        Iterator iter = filterIdSet.iterator();

        while (iter.hasNext()) {
            int filterId = (Integer)iter.next();
            AudienceFilter audienceFilter = (AudienceFilter)this.entries.get(filterId);
            p3.p_2.j(audienceFilter);
            ConfigEntry config = audienceFilter.build(filterId);
            entries.add(config);
            MeasurementStore measurementStore = this.getEventManager();
            String storeAppId = this.appId;
            EventCounters configBlob = config.getPrimary();
            measurementStore.assertReady();
            measurementStore.assertOpen();
            p3.p_2.f(storeAppId);
            p3.p_2.j(configBlob);
            byte[] filterBytes = configBlob.toByteArray();
            ContentValues values = new ContentValues();
            values.put(COLUMN_APP_ID, storeAppId);
            values.put(COLUMN_FILTER_ID, filterId);
            values.put(COLUMN_RESULT_DATA, filterBytes);

            try {
                // Conflict mode 5 is CONFLICT_REPLACE, so a stored row with the same key is
                // overwritten. A -1 result or an exception is only logged, and later filters are
                // still written.
                long writeResult = measurementStore.getWritableDb().insertWithOnConflict(RESULTS_TABLE, null, values, 5);
                if (writeResult == -1L) {
                    measurementStore.getLogger().getErrorLogger().logMessage(LOG_INSERT_FAILED, AppLogger.wrapSensitive(storeAppId));
                }
            } catch (SQLiteException exception) {
                measurementStore.getLogger().getErrorLogger().logValues(LOG_STORE_RESULTS_FAILED, AppLogger.wrapSensitive(storeAppId), exception);
            }
        }

        // Holds every built entry, including entries whose write failed.
        return entries;
    }
}
