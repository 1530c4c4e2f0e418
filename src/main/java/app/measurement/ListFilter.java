/*
 * Evaluates one event-based audience filter against an event message. evaluate first rejects
 * configurations with no count or a count above 256, and may check a number filter against a
 * cutoff value. It then checks every named parameter condition against the event's parameters. The
 * outcome goes into inherited fields: evaluated, matched and one of two timestamps. The return
 * value only says whether evaluation could be completed.
 */
package app.measurement;

import androidx.collection.ArrayMap;
import app.net.____3;

import app.proto.FilterTimestampGate;
import app.proto.MessageBatch;
import app.proto.RecordMessage;
import app.proto.EventMessage;
import app.proto.EventField;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class ListFilter extends AbstractFilter {

    public final AudienceFilterStore store;

    /**
     * Filter configuration that supplies the count, the number-filter header, the operation flags
     * and the parameter conditions used by evaluate.
     */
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
        return filterConfig.getCount();
    }

    @Override
    public final boolean hasNumberFilter() {
        return filterConfig.hasHeader();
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
        // When both the gate and the per-app flag are on, a filter with a header stores the
        // session values instead of the event timestamp at the end.
        boolean useNewBehavior = FilterTimestampGate.isOpen() && this.store.getConfig().readBooleanFlag(appId, ConfigRegistry.eventTimestampFlag);

        // When X is set, samplingConfig.dailyCount is compared with the number filter instead of
        // eventTimeMillis.
        long cutoffMillis = filterConfig.getLoaded() ? samplingConfig.dailyCount : eventTimeMillis;

        // Detail logging, including the formatted configuration, is built only when level 2 is
        // loggable.
        boolean hasStringValue = this.store.getLogger().isLoggable(2);

        if (hasStringValue) {
            this.store.getLogger().verboseLog().log(____3.____7(326), filterId, filterConfig.hasCount() ? filterConfig.getCount() : null, this.store.getNameFormatter().sanitizeEventName(filterConfig.getTitle()));
            this.store.getLogger().verboseLog().log(____3.____7(327), this.store.getEventStore().formatEvent(filterConfig));
        }

        // A count of 256 passes this check while 257 fails; a missing count fails too, and both
        // return false without touching the result fields.
        if (!filterConfig.hasCount() || filterConfig.getCount() > 256) {
            this.store.getLogger().warningLog().log(____3.____7(339), AppLogger.wrapSensitive(appId), String.valueOf(filterConfig.hasCount() ? Integer.valueOf(filterConfig.getCount()) : null));
            return false;
        }

        // Set if any of the three operation flags is on; it also decides whether a timestamp is
        // recorded after a match.
        boolean hasOperationOverrides = filterConfig.getActive() || filterConfig.getPending() || filterConfig.getLoaded();

        // In this mode a filter without operation flags is skipped: it returns true and leaves
        // evaluated and matched as they were.
        if (logUnexpectedFilterResults && !hasOperationOverrides) {
            this.store.getLogger().verboseLog().log(____3.____7(328), filterId, filterConfig.hasCount() ? filterConfig.getCount() : null);
            return true;
        }

        // Stays null when the filter cannot be evaluated.
        Boolean conditionResult = null;

        // Every break leaves conditionResult either null, meaning the filter could not be
        // evaluated, or FALSE, meaning it did not match.
        evaluation:
        {
            if (filterConfig.hasHeader()) {
                // Example: with getLoaded() true and dailyCount 5, the header is applied to 5; a
                // null result aborts evaluation and FALSE ends it as a mismatch.
                Boolean countResult = AbstractFilter.evaluateLong(cutoffMillis, filterConfig.getHeader());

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

            for (RecordMessage condition : filterConfig.getItemsList()) {
                String key = condition.getName();

                // An empty condition name makes the whole filter unevaluable.
                if (key.isEmpty()) {
                    this.store.getLogger().warningLog().log(____3.____7(329), this.store.getNameFormatter().sanitizeEventName(filterObject.getName()));
                    break evaluation;
                } else {
                    allConditionsForThisName.add(key);
                }
            }

            // Precompute params in this event for faster lookup while evaluating the conditions.
            Map<String, Object> filterOperationResults = new ArrayMap<>();

            for (EventField filterValue : filterObject.getParamsList()) {
                // Parameters that no condition names are skipped, so a parameter of unsupported
                // type aborts evaluation only when a condition refers to it.
                if (!allConditionsForThisName.contains(filterValue.getName())) {
                    continue;
                }

                Object val;

                // A string value is preferred over a long, and a long over a double, when a field
                // carries more than one.
                if (filterValue.hasStringValue()) {
                    val = filterValue.getStringValue();
                } else if (filterValue.hasLongValue()) {
                    val = filterValue.getLongValue();
                } else if (filterValue.hasDoubleValue()) {
                    val = filterValue.getDoubleValue();
                } else {
                    this.store.getLogger().warningLog().log(____3.____7(330), this.store.getNameFormatter().sanitizeEventName(filterObject.getName()), this.store.getNameFormatter().sanitizeParamName(filterValue.getName()));
                    break evaluation;
                }

                // If the event repeats a parameter name, the later value overwrites the earlier
                // one.
                filterOperationResults.put(filterValue.getName(), val);
            }

            // Evaluate each condition.
            for (RecordMessage condition : filterConfig.getItemsList()) {
                // The negation flag counts as false when the condition does not set it.
                boolean vp = condition.hasValue() && condition.getValue();
                String key = condition.getName();

                if (key.isEmpty()) {
                    this.store.getLogger().warningLog().log(____3.____7(331), this.store.getNameFormatter().sanitizeEventName(filterObject.getName()));
                    break evaluation;
                }

                Object val = filterOperationResults.get(key);
                Boolean paramResult;

                // Longs and doubles need a numeric header; strings use the footer first, otherwise
                // the header, but only after isValidName accepts them.
                if (val instanceof Long) {
                    if (!condition.hasHeader()) {
                        this.store.getLogger().warningLog().log(____3.____7(332), this.store.getNameFormatter().sanitizeEventName(filterObject.getName()), this.store.getNameFormatter().sanitizeParamName(key));
                        break evaluation;
                    }

                    paramResult = AbstractFilter.evaluateLong((Long) val, condition.getHeader());
                } else if (val instanceof Double) {
                    if (!condition.hasHeader()) {
                        this.store.getLogger().warningLog().log(____3.____7(333), this.store.getNameFormatter().sanitizeEventName(filterObject.getName()), this.store.getNameFormatter().sanitizeParamName(key));
                        break evaluation;
                    }

                    paramResult = AbstractFilter.evaluateDouble((Double) val, condition.getHeader());
                } else if (val instanceof String) {
                    if (condition.hasFooter()) {
                        paramResult = AbstractFilter.evaluateString((String) val, condition.getFooter(), this.store.getLogger());
                    } else if (!condition.hasHeader()) {
                        this.store.getLogger().warningLog().log(
                                ____3.____7(335), this.store.getNameFormatter().sanitizeEventName(filterObject.getName()), this.store.getNameFormatter().sanitizeParamName(key));
                        break evaluation;
                    } else {
                        String strVal = (String) val;
                        if (!MeasurementPayloads.isValidName(strVal)) {
                            this.store.getLogger().warningLog().log(____3.____7(334), this.store.getNameFormatter().sanitizeEventName(filterObject.getName()), this.store.getNameFormatter().sanitizeParamName(key));
                            break evaluation;
                        }

                        paramResult = AbstractFilter.evaluateNumericString(strVal, condition.getHeader());
                    }
                } else if (val == null) {
                    this.store.getLogger().verboseLog().log(____3.____7(336), this.store.getNameFormatter().sanitizeEventName(filterObject.getName()), this.store.getNameFormatter().sanitizeParamName(key));
                    conditionResult = Boolean.FALSE;
                    break evaluation;
                } else {
                    this.store.getLogger().warningLog().log(____3.____7(337), this.store.getNameFormatter().sanitizeEventName(filterObject.getName()), this.store.getNameFormatter().sanitizeParamName(key));
                    break evaluation;
                }

                // A null comparison result means the operand could not be compared, so the filter
                // is left unevaluable.
                if (paramResult == null) {
                    break evaluation;
                }

                // A condition whose outcome equals its negation flag fails the filter.
                if (paramResult == vp) {
                    conditionResult = Boolean.FALSE;
                    break evaluation;
                }
            }

            // Reached only when every condition produced a result different from its negation
            // flag.
            conditionResult = Boolean.TRUE;
        }

        this.store.getLogger().verboseLog().log(____3.____7(338), (conditionResult == null ? "null" : conditionResult));

        // Returns false only for unevaluable filters; the result fields are untouched.
        if (conditionResult == null) {
            return false;
        }

        // Mark evaluation done
        evaluated = Boolean.TRUE;

        // A mismatch still counts as evaluated but leaves matched unchanged.
        if (!conditionResult) {
            return true;
        }

        matched = Boolean.TRUE;

        // A pending filter writes secondaryTimestamp and any other filter writes primaryTimestamp.
        // Example: pending, new behaviour on and a header present stores sessionId, even when it
        // is null; without the header the event timestamp is stored.
        if (hasOperationOverrides && filterObject.hasTimestamp()) {
            // Timestamp of the event.
            Long filterResult = filterObject.getTimestamp();

            if (filterConfig.getPending()) {
                secondaryTimestamp = (useNewBehavior && filterConfig.hasHeader()) ? sessionId : filterResult;
            } else {
                primaryTimestamp = (useNewBehavior && filterConfig.hasHeader()) ? sessionStartTime : filterResult;
            }
        }

        return true;
    }
}
