/*
 * Formats log lines and routes them at Android log priorities. Each of the nine Logger fields
 * pairs a level with two flags. logAt can print a message locally under a lazily cached tag, post
 * it as a LogTask to the app's task executor for warn and above, or both. formatValue and
 * formatMessage turn up to three arguments into one line and mask numbers and objects when a
 * sensitive rendering is asked for. wrapSensitive marks strings that pass through unmasked. Many
 * getters hand out the same few Logger instances under different names.
 */
package app.measurement;

import app.net.NativeBridge;

import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import app.proto.AdFlags;

public final class AppLogger extends AbstractAnalyticsTask {
    /**
     * Holds -1 until set; getStartTime and setStartTime at the end of the class give static access
     * to it, and the matching pair does the same for logLevel.
     */
    public long startTime = -1L;
    /**
     * The int is an android.util.Log priority (6 ERROR, 5 WARN, 4 INFO, 3 DEBUG, 2 VERBOSE), and
     * the two booleans tell the plain, sampled and sanitized variants of a level apart.
     */
    public final Logger errorLogger = new Logger(this, 6, false, false);
    public final Logger errorSampledLogger = new Logger(this, 6, true, false);
    public final Logger errorSanitizedLogger = new Logger(this, 6, false, true);
    public final Logger warnLogger = new Logger(this, 5, false, false);
    public final Logger warnSampledLogger = new Logger(this, 5, true, false);
    public final Logger warnSanitizedLogger = new Logger(this, 5, false, true);
    public final Logger infoLogger = new Logger(this, 4, false, false);
    public final Logger debugLogger = new Logger(this, 3, false, false);
    public final Logger verboseLogger = new Logger(this, 2, false, false);
    /**
     * Filled once by getTag and reused for every later Log call.
     */
    public String loggerTag;
    public char logLevel = '\0';

    public AppLogger(AppMeasurement app) {
        super(app);
    }

    /**
     * Wrapping in a StringHolder makes formatValue return the text as is even when masking. Null
     * stays null, which formatValue then renders as an empty string.
     */
    public static Object wrapSensitive(String value) {
        return value == null ? null : new StringHolder(value);
    }

    /**
     * Drops everything from the last dot on, so "a.b.C" gives "a.b". Null or empty input gives an
     * empty string.
     */
    public static String stripLastSegment(String string) {
        if (TextUtils.isEmpty(string)) {
            return "";
        } else {
            int lastPackageSeparatorIndex = string.lastIndexOf('.');
            if (lastPackageSeparatorIndex == -1) {
                // A name without a dot becomes empty only when both the flag and the config value
                // are on; otherwise it is returned whole.
                if (AdFlags.isEnabled() && ConfigRegistry.stripUnqualifiedNames.get(null).booleanValue()) {
                    string = "";
                }

                return string;
            } else {
                return string.substring(0, lastPackageSeparatorIndex);
            }
        }
    }

    /**
     * Null gives an empty string. When sensitive is false, numbers, booleans and other objects are
     * printed plainly. When it is true, large numbers become a range of the same digit count,
     * throwables lose their message, and other objects are replaced by signOrMask.
     */
    public static String formatValue(boolean sensitive, Object value) {
        if (value == null) {
            return "";
        } else if (value instanceof Integer) {
            // Integers are widened so that they take the Long branch below and get the same
            // masking.
            value = (long)((Integer)value).intValue();
        }

        // Serves both as the minus sign of a masked range and as the masked placeholder.
        String signOrMask = NativeBridge.____7(7937);
        if (value instanceof Long) {
            if (!sensitive) {
                return String.valueOf(value);
            } else {
                Long longValue = (Long)value;
                // Values from -99 to 99 are shown exactly, even when masking.
                if (Math.abs(longValue.longValue()) < 100L) {
                    return String.valueOf(value);
                } else {
                    // For -4321, sign is signOrMask and the digits "4321" have length 4, so the
                    // bounds are 10^3 = 1000 and 10^4 - 1 = 9999. Each bound gets the sign and the
                    // two are joined by the range separator.
                    String sign = String.valueOf(value).charAt(0) == '-' ? signOrMask : "";
                    String absStr = String.valueOf(Math.abs(longValue.longValue()));
                    long lowerBound = Math.round(Math.pow(10.0, (double)(absStr.length() - 1)));
                    long upperBound = Math.round(Math.pow(10.0, (double)absStr.length()) - 1.0);
                    return sign + lowerBound + NativeBridge.____7(7938) + sign + upperBound;
                }
            }
        } else if (value instanceof Boolean) {
            return String.valueOf(value);
        } else if (value instanceof Throwable) {
            Throwable throwable = (Throwable)value;
            // The masked form keeps only the class name, so the exception message never appears.
            StringBuilder builder = new StringBuilder(sensitive ? throwable.getClass().getName() : throwable.toString());
            // This is the prefix of AppMeasurement's canonical name before its last dot. Only the
            // first non-native frame whose class has exactly that prefix is appended, so frames
            // from other packages or sub-packages are not matched.
            String NAME = stripLastSegment(AppMeasurement.class.getCanonicalName());
            StackTraceElement[] stackTraces = throwable.getStackTrace();
            int length = stackTraces.length;

            for (int index = 0; index < length; ++index) {
                StackTraceElement element = stackTraces[index];
                if (!element.isNativeMethod()) {
                    String className = element.getClassName();
                    if (className != null && stripLastSegment(className).equals(NAME)) {
                        builder.append(NativeBridge.____7(7939));
                        builder.append(element);
                        break;
                    }
                }
            }

            return builder.toString();
        } else if (value instanceof StringHolder) {
            // Wrapped strings are shown unmasked whatever sensitive says.
            return StringHolder.getValue((StringHolder)value);
        } else {
            return sensitive ? signOrMask : String.valueOf(value);
        }
    }

    /**
     * Joins the tag and the three formatted values and skips any part that comes out empty, so no
     * stray separators appear. The tag is followed by one separator and each value by another.
     * With tag "T", arg1 null, arg2 5 and arg3 true, the result is T, the tag separator, 5, the
     * value separator, true.
     */
    public static String formatMessage(boolean sensitive, String tag, Object arg1, Object arg2, Object arg3) {
        if (tag == null) {
            tag = "";
        }

        String first = formatValue(sensitive, arg1);
        String second = formatValue(sensitive, arg2);
        String third = formatValue(sensitive, arg3);
        StringBuilder builder = new StringBuilder();
        String separator = "";
        if (!TextUtils.isEmpty(tag)) {
            builder.append(tag);
            separator = NativeBridge.____7(7940);
        }

        if (!TextUtils.isEmpty(first)) {
            builder.append(separator);
            builder.append(first);
            separator = NativeBridge.____7(7941);
        }

        if (!TextUtils.isEmpty(second)) {
            builder.append(separator);
            builder.append(second);
            separator = NativeBridge.____7(7941);
        }

        if (!TextUtils.isEmpty(third)) {
            builder.append(separator);
            builder.append(third);
        }

        return builder.toString();
    }

    /**
     * Uses the tag from getTag, so the first call here also fixes the tag.
     */
    public final boolean isLoggable(int level) {
        return Log.isLoggable(this.getTag(), level);
    }

    /**
     * There is nothing to set up, and the call reports false.
     */
    @Override
    public final boolean onInitialize() {
        return false;
    }

    public final void printRaw(int priority, String message) {
        Log.println(priority, this.getTag(), message);
    }

    /**
     * Runs two independent paths. The local print happens unless isSanitized, only if Android
     * allows this priority for the tag, and always unmasked. The posted path runs unless
     * isSampled, only for priority 5 and up, and hands the raw arguments to a LogTask.
     */
    public final void logAt(int priority, boolean isSanitized, boolean isSampled, String tag, Object arg1, Object arg2, Object arg3) {
        if (!isSanitized && this.isLoggable(priority)) {
            this.printRaw(priority, formatMessage(false, tag, arg1, arg2, arg3));
        }

        if (!isSampled && priority >= 5) {
            p3.p_2.j(tag);
            TaskExecutor runtime = this.app.getLifecycleHelper();
            // When there is no executor, or it is not ready yet, nothing is posted; an error line
            // is printed locally instead.
            if (runtime == null) {
                this.printRaw(6, NativeBridge.____7(7944));
            } else if (!runtime.isReady()) {
                this.printRaw(6, NativeBridge.____7(7945));
            } else {
                // Clamps the priority into 0..8 before it goes into the LogTask.
                if (priority < 0) {
                    priority = 0;
                }

                if (priority >= 9) {
                    priority = 8;
                }

                runtime.post(new LogTask(this, priority, tag, arg1, arg2, arg3));
            }

        }
    }

    public final Logger getDebugLogger() {
        return this.debugLogger;
    }

    public final Logger getErrorLogger() {
        return this.errorLogger;
    }

    public final Logger getErrorSanitizedLogger() {
        return this.errorSanitizedLogger;
    }

    public final Logger getErrorSampledLogger() {
        return this.errorSampledLogger;
    }

    public final Logger getInfoLogger() {
        return this.infoLogger;
    }

    public final Logger getVerboseLogger() {
        return this.verboseLogger;
    }

    public final Logger getWarnLogger() {
        return this.warnLogger;
    }

    public final Logger getWarnSanitizedLogger() {
        return this.warnSanitizedLogger;
    }

    public final Logger getWarnSampledLogger() {
        return this.warnSampledLogger;
    }

    // The callers know the loggers above under these names too.
    public final Logger verbose() {
        return this.verboseLogger;
    }

    public final Logger verboseLog() {
        return this.verboseLogger;
    }

    public final Logger error() {
        return this.errorLogger;
    }

    public final Logger errorLog() {
        return this.errorLogger;
    }

    public final Logger exceptionLog() {
        return this.errorLogger;
    }

    public final Logger warn() {
        return this.warnLogger;
    }

    public final Logger warning() {
        return this.warnLogger;
    }

    public final Logger warningLog() {
        return this.warnLogger;
    }

    public final Logger configWarning() {
        return this.warnLogger;
    }

    public final Logger invalidInput() {
        return this.warnLogger;
    }

    public final Logger info() {
        return this.infoLogger;
    }

    public final Logger infoLog() {
        return this.infoLogger;
    }

    public final Logger getNoticeLogger() {
        return this.infoLogger;
    }

    public final Logger debug() {
        return this.debugLogger;
    }

    /**
     * The flagged names map to the sanitized fields, and the unmonitored names below map to the
     * sampled fields.
     */
    public final Logger getFlaggedErrorLogger() {
        return this.errorSanitizedLogger;
    }

    public final Logger getFlaggedWarnLogger() {
        return this.warnSanitizedLogger;
    }

    public final Logger getUnmonitoredErrorLogger() {
        return this.errorSampledLogger;
    }

    public final Logger getUnmonitoredWarnLogger() {
        return this.warnSampledLogger;
    }

    /**
     * Behaves exactly like wrapSensitive.
     */
    public static Object formatForLog(String value) {
        return wrapSensitive(value);
    }

    /**
     * Returns null when there is no recorder, when its pair is null, or when the pair is the
     * shared AppContext.EMPTY_PAIR instance (compared by identity). Otherwise it returns the
     * pair's second value, a separator, then its first value, in that order.
     */
    public final String getSessionKey() {
        if (this.getState().recorder == null) {
            return null;
        } else {
            Pair tuple = this.getState().recorder.getPair();
            if (tuple != null && tuple != AppContext.EMPTY_PAIR) {
                String second = String.valueOf(tuple.second);
                String first = (String)tuple.first;
                return second + NativeBridge.____7(7942) + first;
            } else {
                return null;
            }
        }
    }

    /**
     * Computed once under this object's lock: the app version when it is non-null, otherwise a
     * fixed fallback. Later changes to the app version are not picked up.
     */
    public final String getTag() {
        synchronized(this) {
            if (this.loggerTag == null) {
                this.loggerTag = this.app.getAppVersion() != null ? this.app.getAppVersion() : NativeBridge.____7(7943);
            }

            p3.p_2.j(this.loggerTag);
            return this.loggerTag;
        }
    }

    public static char getLogLevel(AppLogger logger) {
        return logger.logLevel;
    }

    public static void setLogLevel(AppLogger logger, char logLevel) {
        logger.logLevel = logLevel;
    }

    public static long getStartTime(AppLogger logger) {
        return logger.startTime;
    }

    public static void setStartTime(AppLogger logger, long startTime) {
        logger.startTime = startTime;
    }
}
