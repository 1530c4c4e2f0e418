package app.measurement;

import androidx.collection.ArrayMap;
import app.net.____3;

import app.proto.ge;
import app.proto.MessageBatch;
import app.proto.RecordMessage;
import app.proto.EventMessage;
import app.proto.EventField;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class ListFilter extends AbstractFilter {

    public final AudienceFilterStore store;

    public MessageBatch filterConfig;

    /**
     * Constructs a ListFilter for the given property, schema version and
     * filter configuration.
     */
    public ListFilter(AudienceFilterStore owner, String propertyId, int schemaVersion, MessageBatch filterConfig) {
        super(propertyId, schemaVersion);

        this.store = owner;
        this.filterConfig = filterConfig;
    }

    /**
     * Returns the id taken from the filter configuration.
     */
    @Override
    public final int getFilterId() {
        return filterConfig.N();
    }

    @Override
    public final boolean hasNumberFilter() {
        return filterConfig.Y();
    }

    @Override
    public final boolean isPropertyFilter() {
        return false;
    }

    /**
     * Evaluates the filter against an event.
     *
     * @param filterObject   the event to evaluate
     * @param samplingConfig source of the value checked instead of {@code eventTimeMillis} when configured
     * @return {@code false} if the filter could not be evaluated; {@code true} otherwise
     */
    public final boolean evaluate(Long sessionId, Long sessionStartTime, EventMessage filterObject, long eventTimeMillis, EventCount samplingConfig, boolean logUnexpectedFilterResults) {
        boolean useNewBehavior = ge.a() && this.store.getConfig().isEnabled(appId, ConfigRegistry.eventTimestampFlag);

        // When X is set, samplingConfig.count is compared with the number filter instead of
        // eventTimeMillis.
        long cutoffMillis = filterConfig.X() ? samplingConfig.count : eventTimeMillis;

        // This holds whether level 2 logging is enabled, and it only gates the two diagnostic logs
        // below.
        boolean hasStringValue = this.store.getLogger().isLoggable(2);

        if (hasStringValue) {
            this.store.getLogger().verboseLog().log(____3.____7(326), filterId, filterConfig.Z() ? filterConfig.N() : null, this.store.getNameFormatter().formatEventName(filterConfig.T()));
            this.store.getLogger().verboseLog().log(____3.____7(327), this.store.getPrinter().print(filterConfig));
        }

        // A filter with no id, or with an id above 256, is rejected. The method returns false
        // without marking it evaluated.
        if (!filterConfig.Z() || filterConfig.N() > 256) {
            this.store.getLogger().warningLog().log(____3.____7(339), AppLogger.wrapSensitive(appId), String.valueOf(filterConfig.Z() ? Integer.valueOf(filterConfig.N()) : null));
            return false;
        }

        boolean hasOperationOverrides = filterConfig.V() || filterConfig.W() || filterConfig.X();

        // In this mode, a filter with no override flags is reported as handled (true) without
        // changing evaluated, matched or the timestamps.
        if (logUnexpectedFilterResults && !hasOperationOverrides) {
            this.store.getLogger().verboseLog().log(____3.____7(328), filterId, filterConfig.Z() ? filterConfig.N() : null);
            return true;
        }

        // Stays null when the filter cannot be evaluated.
        Boolean conditionResult = null;

        evaluation:
        {
            // The number filter on cutoffMillis is checked first. An unevaluable result leaves
            // conditionResult null, and a mismatch fails the filter before any parameter is looked
            // at.
            if (filterConfig.Y()) {
                Boolean countResult = AbstractFilter.evaluateLong(cutoffMillis, filterConfig.S());

                if (countResult == null) {
                    break evaluation;
                }

                if (!countResult) {
                    conditionResult = Boolean.FALSE;
                    break evaluation;
                }
            }

            // Collect the parameter names that the conditions refer to.
            Set<String> allConditionsForThisName = new HashSet<>();

            for (RecordMessage condition : filterConfig.U()) {
                String key = condition.P();

                if (key.isEmpty()) {
                    this.store.getLogger().warningLog().log(____3.____7(329), this.store.getNameFormatter().formatEventName(filterObject.f0()));
                    break evaluation;
                } else {
                    allConditionsForThisName.add(key);
                }
            }

            // Precompute params in this event for faster lookup while evaluating the conditions.
            Map<String, Object> filterOperationResults = new ArrayMap<>();

            for (EventField filterValue : filterObject.g0()) {
                if (!allConditionsForThisName.contains(filterValue.g0())) {
                    continue;
                }

                Object val;

                if (filterValue.l0()) {
                    val = filterValue.b0();
                } else if (filterValue.j0()) {
                    val = filterValue.I();
                } else if (filterValue.n0()) {
                    val = filterValue.h0();
                } else {
                    this.store.getLogger().warningLog().log(____3.____7(330), this.store.getNameFormatter().formatEventName(filterObject.f0()), this.store.getNameFormatter().formatParamName(filterValue.g0()));
                    break evaluation;
                }

                filterOperationResults.put(filterValue.g0(), val);
            }

            // Evaluate each condition.
            for (RecordMessage condition : filterConfig.U()) {
                // vp is true only when both S and R are set.
                boolean vp = condition.S() && condition.R();
                String key = condition.P();

                if (key.isEmpty()) {
                    this.store.getLogger().warningLog().log(____3.____7(331), this.store.getNameFormatter().formatEventName(filterObject.f0()));
                    break evaluation;
                }

                Object val = filterOperationResults.get(key);
                Boolean paramResult;

                if (val instanceof Long) {
                    if (!condition.T()) {
                        this.store.getLogger().warningLog().log(____3.____7(332), this.store.getNameFormatter().formatEventName(filterObject.f0()), this.store.getNameFormatter().formatParamName(key));
                        break evaluation;
                    }

                    paramResult = AbstractFilter.evaluateLong((Long) val, condition.M());
                } else if (val instanceof Double) {
                    if (!condition.T()) {
                        this.store.getLogger().warningLog().log(____3.____7(333), this.store.getNameFormatter().formatEventName(filterObject.f0()), this.store.getNameFormatter().formatParamName(key));
                        break evaluation;
                    }

                    paramResult = AbstractFilter.evaluateDouble((Double) val, condition.M());
                } else if (val instanceof String) {
                    if (condition.V()) {
                        paramResult = AbstractFilter.evaluateString((String) val, condition.N(), this.store.getLogger());
                    } else if (!condition.T()) {
                        this.store.getLogger().warningLog().log(
                                ____3.____7(335), this.store.getNameFormatter().formatEventName(filterObject.f0()), this.store.getNameFormatter().formatParamName(key));
                        break evaluation;
                    } else {
                        String strVal = (String) val;
                        if (!MeasurementPayloads.isNumeric(strVal)) {
                            this.store.getLogger().warningLog().log(____3.____7(334), this.store.getNameFormatter().formatEventName(filterObject.f0()), this.store.getNameFormatter().formatParamName(key));
                            break evaluation;
                        }

                        paramResult = AbstractFilter.evaluateNumericString(strVal, condition.M());
                    }
                } else if (val == null) {
                    this.store.getLogger().verboseLog().log(____3.____7(336), this.store.getNameFormatter().formatEventName(filterObject.f0()), this.store.getNameFormatter().formatParamName(key));
                    conditionResult = Boolean.FALSE;
                    break evaluation;
                } else {
                    this.store.getLogger().warningLog().log(____3.____7(337), this.store.getNameFormatter().formatEventName(filterObject.f0()), this.store.getNameFormatter().formatParamName(key));
                    break evaluation;
                }

                if (paramResult == null) {
                    break evaluation;
                }

                // A condition whose outcome equals its negation flag fails the filter.
                if (paramResult == vp) {
                    conditionResult = Boolean.FALSE;
                    break evaluation;
                }
            }

            // This is reached only when every condition passed, including the case of an empty
            // condition list.
            conditionResult = Boolean.TRUE;
        }

        this.store.getLogger().verboseLog().log(____3.____7(338), (conditionResult == null ? "null" : conditionResult));

        // Null returns false and leaves evaluated unchanged.
        if (conditionResult == null) {
            return false;
        }

        // Mark evaluation done
        evaluated = Boolean.TRUE;

        // A mismatch marks the filter evaluated but does not reset matched to false.
        if (!conditionResult) {
            return true;
        }

        matched = Boolean.TRUE;

        // Timestamps are recorded only for filters with override flags and events that carry a
        // timestamp.
        if (hasOperationOverrides && filterObject.j0()) {
            // Timestamp of the event.
            Long filterResult = filterObject.c0();

            if (filterConfig.W()) {
                // With useNewBehavior and a number filter, sessionId or sessionStartTime is stored
                // instead of the event timestamp. Either of these may be null.
                secondaryTimestamp = (useNewBehavior && filterConfig.Y()) ? sessionId : filterResult;
            } else {
                primaryTimestamp = (useNewBehavior && filterConfig.Y()) ? sessionStartTime : filterResult;
            }
        }

        return true;
    }
}
