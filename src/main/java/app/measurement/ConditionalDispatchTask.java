package app.measurement;

/**
 * Flushes first, then hands the record to one of two handlers depending on whether its data value
 * is null.
 */
public final class ConditionalDispatchTask implements Runnable {
  public final AppMetadataRecord callback;
  public final EventDispatcher service;
  public final UserPropertyRecord event;

  public ConditionalDispatchTask(
      EventDispatcher service, UserPropertyRecord event, AppMetadataRecord callback) {
    this.service = service;
    this.event = event;
    this.callback = callback;
  }

  @Override
  public final void run() {
    EventDispatcher.getContext(service).checkFileLock();
    // A null value goes to clearConditionalProperty, a non-null one to setConditionalProperty.
    if (event.property.getValue() == null) {
      EventDispatcher.getContext(service).clearConditionalProperty(event, callback);
    } else {
      EventDispatcher.getContext(service).setConditionalProperty(event, callback);
    }
  }
}
