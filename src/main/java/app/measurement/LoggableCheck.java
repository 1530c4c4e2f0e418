/*
 * Reports ready only when measurement.isAppIdEmpty() returns true and the measurement's logger
 * reports level 3 as loggable.
 */
package app.measurement;

public final class LoggableCheck implements Checkable {
   public final AppMeasurement measurement;

   public LoggableCheck(AppInfoHolder holder, AppMeasurement measurement) {
      this.measurement = measurement;
   }

   @Override
   public final boolean isReady() {
      return measurement.isAppIdEmpty() && measurement.getLogger().isLoggable(3);
   }
}
