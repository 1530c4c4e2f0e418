/*
 * A callback that logs an event with its origin, name, params and timestamp.
 */
package app.measurement;

import android.os.Bundle;

public interface UserEventSink {
  void logEvent(String origin, String name, Bundle params, long timestamp);
}
