/*
 * Applies a user property for an origin through the dispatcher's context. A null name passes null
 * to clear it; otherwise a ScreenInfo built from value, name and timestamp is passed.
 */
package app.measurement;

public final class DeliverEventTask implements Runnable {
  public final String name;
  public final String origin;
  public final EventDispatcher service;
  public final long timestamp;
  public final String value;

  public DeliverEventTask(
      EventDispatcher service, String name, String origin, String value, long timestamp) {
    this.service = service;
    this.name = name;
    this.origin = origin;
    this.value = value;
    this.timestamp = timestamp;
  }

  @Override
  public final void run() {
    String localValue = this.name;
    if (localValue == null) {
      EventDispatcher.getContext(service).applyUserProperty(origin, null);
      return;
    }
    // Argument order is value first, then name, then timestamp.
    ScreenInfo eventRecord = new ScreenInfo(value, localValue, this.timestamp);
    EventDispatcher.getContext(service).applyUserProperty(origin, eventRecord);
  }
}
