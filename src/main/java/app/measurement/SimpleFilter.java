package app.measurement;

import app.net.____3;

import app.proto.UserProperty;
import app.proto.ge;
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
        return filterConfig.n();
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
        // This gate only affects which timestamp is propagated at the end.
        boolean useNewBehavior = ge.a() && this.store.getConfig().isEnabled(appId, ConfigRegistry.propertyTimestampFlag);

        boolean stopOnMismatch = filterConfig.S();
        // S serves both as the stop-on-mismatch switch and as one of the override flags.
        boolean hasOperationOverrides = filterConfig.P() || filterConfig.R() || filterConfig.S();

        // In this mode, a filter with no override flags is reported as handled (true) without
        // changing evaluated, matched or any timestamp.
        if (logUnexpectedFilterResults && !hasOperationOverrides) {
            this.store.getLogger().verboseLog().log(____3.____7(13504), filterId, filterConfig.T() ? filterConfig.n() : null);
            return true;
        }

        RecordMessage filterParameters = filterConfig.K();
        boolean hasStringValue = filterParameters.R();

        Boolean matchResult = null;

        // Value kinds are checked in order: long, then double, then string. A string uses its
        // string filter when one is present; otherwise it is compared as a number, but only if it
        // parses as numeric.
        if (filterObject.h0()) {
            if (!filterParameters.T()) {
                this.store.getLogger().warningLog()
                        .log(____3.____7(13505), this.store.getNameFormatter().formatPropertyName(filterObject.d0()));
            } else {
                matchResult = AbstractFilter.applyNegation(
                        AbstractFilter.evaluateLong(filterObject.Y(), filterParameters.M()), hasStringValue);
            }
        } else if (filterObject.f0()) {
            if (!filterParameters.T()) {
                this.store.getLogger().warningLog()
                        .log(____3.____7(13506), this.store.getNameFormatter().formatPropertyName(filterObject.d0()));
            } else {
                matchResult = AbstractFilter.applyNegation(
                        AbstractFilter.evaluateDouble(filterObject.I(), filterParameters.M()), hasStringValue);
            }
        } else if (!filterObject.j0()) {
            this.store.getLogger().warningLog()
                    .log(____3.____7(13509), this.store.getNameFormatter().formatPropertyName(filterObject.d0()));
        } else if (filterParameters.V()) {
            matchResult = AbstractFilter.applyNegation(
                    AbstractFilter.evaluateString(filterObject.e0(), filterParameters.N(), this.store.getLogger()), hasStringValue);
        } else if (!filterParameters.T()) {
            this.store.getLogger().warningLog()
                    .log(____3.____7(13507), this.store.getNameFormatter().formatPropertyName(filterObject.d0()));
        } else {
            String filterValue = filterObject.e0();

            if (!MeasurementPayloads.isNumeric(filterValue)) {
                this.store.getLogger().warningLog().log(
                        ____3.____7(13508), this.store.getNameFormatter().formatPropertyName(filterObject.d0()),
                        filterObject.e0());
            } else {
                matchResult = AbstractFilter.applyNegation(
                        AbstractFilter.evaluateNumericString(filterValue, filterParameters.M()), hasStringValue);
            }
        }

        this.store.getLogger().verboseLog().log(
                ____3.____7(13510), (matchResult == null ? "null" : matchResult));

        // Null means the filter could not be evaluated. In that case evaluated stays unchanged and
        // false is returned.
        if (matchResult == null) {
            return false;
        }

        // Mark evaluation done
        evaluated = Boolean.TRUE;

        // With S set, a mismatch leaves matched and the timestamps untouched.
        if (stopOnMismatch && !matchResult) {
            return true;
        }

        // matched is written only outside the logUnexpectedFilterResults mode, or when P is set.
        if (!logUnexpectedFilterResults || filterConfig.P()) {
            matched = matchResult;
        }

        // Timestamps are only propagated for a match of a filter with operation flags.
        if (!matchResult || !hasOperationOverrides || !filterObject.i0()) {
            return true;
        }

        long conditionTimestamp = filterObject.a0();

        // Prefer the caller-provided timestamp when present
        if (sessionId != null) {
            conditionTimestamp = sessionId;
        }

        Long resultToPropagate;
        // sessionStartTime is used only when useNewBehavior and P are on, R is off, and
        // sessionStartTime is non-null.
        if (!useNewBehavior || !filterConfig.P() || filterConfig.R() || sessionStartTime == null) {
            resultToPropagate = conditionTimestamp;
        } else {
            resultToPropagate = sessionStartTime;
        }

        // R sends the timestamp to secondaryTimestamp; otherwise it goes to primaryTimestamp.
        if (filterConfig.R()) {
            secondaryTimestamp = resultToPropagate;
        } else {
            primaryTimestamp = resultToPropagate;
        }

        return true;
    }
}
