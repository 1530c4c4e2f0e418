/*
 * Fixes one priority and two marks for a level of an AppLogger, and forwards each message to
 * AppLogger.logAt with unused argument slots passed as null. The named variants, such as error,
 * info and logDetails, only pick the log overload that matches their argument count.
 */
package app.measurement;

/**
 * One priority of the AppLogger. Every call goes to AppLogger.logAt with this logger's priority
 * and its sampled and sanitized marks; up to three arguments follow the message.
 */
public final class Logger {

  public final AppLogger owner;
  public final int priority;
  public final boolean sampled;
  public final boolean sanitized;

  public Logger(AppLogger owner, int priority, boolean sampled, boolean sanitized) {
    this.owner = owner;
    this.priority = priority;
    this.sampled = sampled;
    this.sanitized = sanitized;
  }

  public final void log(String message) {
    // logAt receives sanitized before sampled, while the constructor takes sampled before
    // sanitized. Keep this order when adding overloads.
    owner.logAt(priority, sanitized, sampled, message, null, null, null);
  }

  public final void log(String message, Object arg) {
    owner.logAt(priority, sanitized, sampled, message, arg, null, null);
  }

  public final void log(String message, Object arg1, Object arg2) {
    owner.logAt(priority, sanitized, sampled, message, arg1, arg2, null);
  }

  public final void log(String message, Object arg1, Object arg2, Object arg3) {
    owner.logAt(priority, sanitized, sampled, message, arg1, arg2, arg3);
  }

  /**
   * These wrappers add no behaviour of their own. Whichever name is used, a message with the same
   * number of arguments reaches the same logAt call.
   */
  public final void error(String message) {
    log(message);
  }

  public final void error(String message, Object arg1, Object arg2) {
    log(message, arg1, arg2);
  }

  public final void info(String message, Object arg) {
    log(message, arg);
  }

  public final void logValue(String message, Object arg) {
    log(message, arg);
  }

  public final void logWith(String message, Object arg) {
    log(message, arg);
  }

  public final void logWithArg(String message, Object arg) {
    log(message, arg);
  }

  public final void logArg(String message, Object arg) {
    log(message, arg);
  }

  public final void logMessage(String message, Object arg) {
    log(message, arg);
  }

  public final void logValues(String message, Object arg1, Object arg2) {
    log(message, arg1, arg2);
  }

  public final void logWithArgs(String message, Object arg1, Object arg2) {
    log(message, arg1, arg2);
  }

  public final void logArgs(String message, Object arg1, Object arg2) {
    log(message, arg1, arg2);
  }

  public final void logDetails(String message, Object arg1, Object arg2, Object arg3) {
    log(message, arg1, arg2, arg3);
  }

  public final void logWithThreeArgs(String message, Object arg1, Object arg2, Object arg3) {
    log(message, arg1, arg2, arg3);
  }
}
