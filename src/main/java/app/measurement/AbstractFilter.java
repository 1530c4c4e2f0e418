/*
 * Evaluates one audience filter's numeric and string conditions and holds the filter's result
 * state for one app. The numeric entry points turn a long, double or numeric string into a
 * BigDecimal and pass it to compare with a rounding tolerance. evaluateString handles text
 * conditions. Every check returns a three-way Boolean, where null means the condition could not be
 * applied. applyNegation inverts a result but keeps null, and subclasses supply the filter's id
 * and kind.
 */
package app.measurement;

import app.proto.FooterMessage;
import app.proto.HeaderMessage;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * One audience filter evaluated for one app: the result of the evaluation and the timestamps it
 * reports, with the number and string comparisons the event and property filters share.
 */
public abstract class AbstractFilter {
    public final String appId;
    public final int filterId;
    /**
     * Boxed, so each of these stays null until an evaluation assigns it.
     */
    public Boolean evaluated;
    public Boolean matched;
    public Long primaryTimestamp;
    public Long secondaryTimestamp;

    public AbstractFilter(String appId, int filterId) {
        this.appId = appId;
        this.filterId = filterId;
    }

    public abstract int getFilterId();

    public abstract boolean hasNumberFilter();

    public abstract boolean isPropertyFilter();

    /** Null stays null; otherwise the result, inverted when negate is set. */
    public static Boolean applyNegation(Boolean result, boolean negate) {
        // Null means "could not evaluate", so negating must not turn it into a match or a miss.
        if (result == null) {
            return null;
        }
        // Example: (true, negate) gives false, (false, negate) gives true, and (true, no negate)
        // stays true.
        return result != negate;
    }

    public static Boolean evaluateLong(long value, HeaderMessage filter) {
        return compare(new BigDecimal(value), filter, 0.0);
    }

    /** Equality and the bounds allow for the value's rounding (one ulp). */
    public static Boolean evaluateDouble(double value, HeaderMessage filter) {
        // BigDecimal(double) is exact, so the tolerance absorbs binary rounding; for 1.0 it is
        // Math.ulp(1.0) = 2^-52.
        return compare(new BigDecimal(value), filter, Math.ulp(value));
    }

    /** Null when the text is no number. */
    public static Boolean evaluateNumericString(String value, HeaderMessage filter) {
        try {
            return compare(new BigDecimal(value), filter, 0.0);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Null when the filter can't be applied: no type, or a bound that is missing or no number. */
    public static Boolean compare(BigDecimal value, HeaderMessage filter, double tolerance) {
        if (filter == null || !filter.hasType()) {
            return null;
        }
        // Zero for longs and numeric strings, so their comparisons are exact.
        BigDecimal delta = new BigDecimal(tolerance);
        try {
            switch (filter.getType()) {
                case BETWEEN:
                    if (!filter.hasToken() || !filter.hasData()) {
                        return null;
                    }
                    BigDecimal min = new BigDecimal(filter.getToken());
                    BigDecimal max = new BigDecimal(filter.getData());
                    // Inclusive at both ends and widened by the tolerance: 5 with token "1" and
                    // data "5" gives true.
                    return value.add(delta).compareTo(min) >= 0 && value.subtract(delta).compareTo(max) <= 0;
                case LESS_THAN:
                case GREATER_THAN:
                case EQUAL:
                    if (!filter.hasTag()) {
                        return null;
                    }
                    BigDecimal bound = new BigDecimal(filter.getTag());
                    switch (filter.getType()) {
                        case LESS_THAN:
                            // The tolerance leans toward true: with a bound of 1.0, a double one
                            // ulp above 1.0 still counts as less.
                            return value.subtract(delta).compareTo(bound) < 0;
                        case GREATER_THAN:
                            return value.add(delta).compareTo(bound) > 0;
                        default:
                            // Equal when |value − bound| ≤ delta, so for longs this is exact
                            // equality.
                            return value.subtract(delta).compareTo(bound) <= 0 && value.add(delta).compareTo(bound) >= 0;
                    }
                default:
                    return null;
            }
        } catch (NumberFormatException e) {
            // Reached when a bound's text is not a number, such as "abc"; the filter then gives no
            // result.
            return null;
        }
    }

    /**
     * Matches by regex, prefix, suffix, substring, whole text or list membership. Unless the
     * filter is case-sensitive, letter case is ignored.
     */
    public static Boolean evaluateString(String value, FooterMessage filter, AppLogger logger) {
        if (value == null || filter == null || !filter.hasType()) {
            return null;
        }
        // Case-sensitive only when the boolean field is both present and true; otherwise both
        // sides are upper-cased.
        boolean caseSensitive = filter.hasFilterId() && filter.getFilterId();
        // Locale.ENGLISH keeps the upper-casing the same whatever the device locale is.
        String text = caseSensitive ? value : value.toUpperCase(Locale.ENGLISH);
        String expression = filter.getValue();
        String pattern = caseSensitive ? expression : expression.toUpperCase(Locale.ENGLISH);
        switch (filter.getType()) {
            case REGEX:
                if (!filter.hasValue()) {
                    return null;
                }
                try {
                    // Regex matching uses the original texts with the CASE_INSENSITIVE flag, and
                    // matches() needs the whole text to match, not just a part of it.
                    return Pattern.compile(expression, caseSensitive ? 0 : Pattern.CASE_INSENSITIVE).matcher(value).matches();
                } catch (PatternSyntaxException e) {
                    logger.getWarnLogger().log("Invalid regular expression in a string filter", expression);
                    return null;
                }
            case PREFIX:
                return filter.hasValue() ? text.startsWith(pattern) : null;
            case SUFFIX:
                return filter.hasValue() ? text.endsWith(pattern) : null;
            case CONTAINS:
                return filter.hasValue() ? text.contains(pattern) : null;
            case EXACT:
                return filter.hasValue() ? text.equals(pattern) : null;
            case IN_LIST:
                // An empty list gives no result rather than false.
                if (filter.getIdCount() == 0) {
                    return null;
                }
                List<String> list = new ArrayList<>();
                for (String item : filter.getIdList()) {
                    // Each item is folded the same way as the value: with case ignored, "abc"
                    // matches the item "ABC".
                    list.add(caseSensitive ? item : item.toUpperCase(Locale.ENGLISH));
                }
                return list.contains(text);
            default:
                return null;
        }
    }
}
