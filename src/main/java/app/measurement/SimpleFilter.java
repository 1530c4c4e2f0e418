/*
 * Evaluates one property-based audience filter against a user property value. The property is
 * compared as a long, double or string against a single condition, and the negation flag is then
 * applied. The outcome goes into inherited fields: evaluated, matched and, for matching filters
 * with operation flags, one of two timestamps. The return value is false only when the comparison
 * could not be made.
 */
package app.measurement;

import app.net.____3;

import app.proto.UserProperty;
import app.proto.FilterTimestampGate;
import app.proto.RecordMessage;
import app.proto.EventSummary;

public final class SimpleFilter extends AbstractFilter {

    public final AudienceFilterStore store;

    /**
     * Configuration of this filter.
     */
    public EventSummary filterConfig;

    /**
     * Constructs a new SimpleFilter for the given filter configuration.
     */
    public SimpleFilter(AudienceFilterStore audienceFilterStore, String propertyId, int schemaVersion, EventSummary y3) {
        super(propertyId, schemaVersion);
        this.store = audienceFilterStore;
        this.filterConfig = y3;
    }

    /**
     * Returns the id taken from the filter configuration.
     */
    @Override
    public final int getFilterId() {
        return filterConfig.getId();
    }

    @Override
    public final boolean hasNumberFilter() {
        return false;
    }

    @Override
    public final boolean isPropertyFilter() {
        return true;
    }

    /**
     * Evaluates the filter against a given property.
     *
     * @param filterObject the property to evaluate
     * @return {@code false} if the filter could not be evaluated; {@code true} otherwise
     */
    public final boolean evaluate(Long sessionId, Long sessionStartTime, UserProperty filterObject, boolean logUnexpectedFilterResults) {
        // True only when the gate is open and the app's property timestamp flag is set; it lets an
        // unresolved filter record sessionStartTime instead.
        boolean useNewBehavior = FilterTimestampGate.isOpen() && this.store.getConfig().readBooleanFlag(appId, ConfigRegistry.propertyTimestampFlag);

        // With this flag, a mismatch returns right after evaluated is marked, before matched can
        // be set to false.
        boolean stopOnMismatch = filterConfig.isEvaluating();
        boolean hasOperationOverrides = filterConfig.isUnresolved() || filterConfig.isNonlinear() || filterConfig.isEvaluating();

        // In this mode a filter with none of the three flags returns true without evaluating.
        if (logUnexpectedFilterResults && !hasOperationOverrides) {
            this.store.getLogger().verboseLog().log(____3.____7(13504), filterId, filterConfig.hasId() ? filterConfig.getId() : null);
            return true;
        }

        RecordMessage filterParameters = filterConfig.getRecord();
        // Negation flag of the condition, applied by applyNegation to each comparison result
        // below.
        boolean hasStringValue = filterParameters.getValue();

        Boolean matchResult = null;

        // Types are tried in the order long, then double, then string; a missing header for a
        // numeric value, or a value of no type, leaves matchResult null.
        if (filterObject.hasLongValue()) {
            if (!filterParameters.hasHeader()) {
                this.store.getLogger().warningLog()
                        .log(____3.____7(13505), this.store.getNameFormatter().sanitizeValue(filterObject.getName()));
            } else {
                matchResult = AbstractFilter.applyNegation(
                        AbstractFilter.evaluateLong(filterObject.getLongValue(), filterParameters.getHeader()), hasStringValue);
            }
        } else if (filterObject.hasDoubleValue()) {
            if (!filterParameters.hasHeader()) {
                this.store.getLogger().warningLog()
                        .log(____3.____7(13506), this.store.getNameFormatter().sanitizeValue(filterObject.getName()));
            } else {
                matchResult = AbstractFilter.applyNegation(
                        AbstractFilter.evaluateDouble(filterObject.getDoubleValue(), filterParameters.getHeader()), hasStringValue);
            }
        } else if (!filterObject.hasStringValue()) {
            this.store.getLogger().warningLog()
                    .log(____3.____7(13509), this.store.getNameFormatter().sanitizeValue(filterObject.getName()));
        } else if (filterParameters.hasFooter()) {
            matchResult = AbstractFilter.applyNegation(
                    AbstractFilter.evaluateString(filterObject.getStringValue(), filterParameters.getFooter(), this.store.getLogger()), hasStringValue);
        } else if (!filterParameters.hasHeader()) {
            this.store.getLogger().warningLog()
                    .log(____3.____7(13507), this.store.getNameFormatter().sanitizeValue(filterObject.getName()));
        } else {
            String filterValue = filterObject.getStringValue();

            if (!MeasurementPayloads.isValidName(filterValue)) {
                this.store.getLogger().warningLog().log(
                        ____3.____7(13508), this.store.getNameFormatter().sanitizeValue(filterObject.getName()),
                        filterObject.getStringValue());
            } else {
                matchResult = AbstractFilter.applyNegation(
                        AbstractFilter.evaluateNumericString(filterValue, filterParameters.getHeader()), hasStringValue);
            }
        }

        this.store.getLogger().verboseLog().log(
                ____3.____7(13510), (matchResult == null ? "null" : matchResult));

        // Unevaluable: returns false with the result fields untouched.
        if (matchResult == null) {
            return false;
        }

        // Mark evaluation done
        evaluated = Boolean.TRUE;

        if (stopOnMismatch && !matchResult) {
            return true;
        }

        // Outside the logging mode, or for an unresolved filter, matched takes the result, so it
        // can become FALSE when the mismatch did not return above.
        if (!logUnexpectedFilterResults || filterConfig.isUnresolved()) {
            matched = matchResult;
        }

        // Timestamps are only propagated for a match of a filter with operation flags.
        if (!matchResult || !hasOperationOverrides || !filterObject.hasTimestamp()) {
            return true;
        }

        long conditionTimestamp = filterObject.getTimestamp();

        // Prefer the caller-provided timestamp when present
        if (sessionId != null) {
            conditionTimestamp = sessionId;
        }

        Long resultToPropagate;
        // Example: new behaviour on, unresolved, not nonlinear, sessionId 10 and sessionStartTime
        // 20 give 20. If sessionStartTime were null the result would be 10, and with sessionId
        // also null it would be the property timestamp.
        if (!useNewBehavior || !filterConfig.isUnresolved() || filterConfig.isNonlinear() || sessionStartTime == null) {
            resultToPropagate = conditionTimestamp;
        } else {
            resultToPropagate = sessionStartTime;
        }

        // Nonlinear filters store into secondaryTimestamp, all others into primaryTimestamp.
        if (filterConfig.isNonlinear()) {
            secondaryTimestamp = resultToPropagate;
        } else {
            primaryTimestamp = resultToPropagate;
        }

        return true;
    }
}
