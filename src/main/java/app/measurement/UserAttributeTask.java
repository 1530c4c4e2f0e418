package app.measurement;

/**
 * Task that hands a record for an app to the dispatcher's context, choosing the handling by
 * whether the record has a payload.
 */
public final class UserAttributeTask implements Runnable {

  /**
   * The record to hand over.
   */
  public final TaskPayload record;

  /**
   * The app the record belongs to.
   */
  public final AppMetadataRecord listener;

  /**
   * Reference to EventDispatcher.
   */
  public final EventDispatcher host;

  public UserAttributeTask(EventDispatcher host, TaskPayload record, AppMetadataRecord listener) {
    this.host = host;
    this.record = record;
    this.listener = listener;
  }

  @Override
  public final void run() {
    EventDispatcher.getContext(host).checkFileLock();
    if (record.getPayload() == null) {
      EventDispatcher.getContext(host).deleteUserAttribute(record.name, listener);
      return;
    }
    EventDispatcher.getContext(host).storeUserProperty(record, listener);
  }
}
