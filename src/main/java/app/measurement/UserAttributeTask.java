package app.measurement;

/**
 * Task that hands a record for an app to the dispatcher's context, choosing the handling by
 * whether the record has a payload.
 */
public final class UserAttributeTask implements Runnable {

  /**
   * The record to hand over.
   */
  public final UserPropertyParcel record;

  /**
   * The app the record belongs to.
   */
  public final AppMetadataRecord appInfo;

  /**
   * Reference to EventDispatcher.
   */
  public final EventDispatcher host;

  public UserAttributeTask(EventDispatcher host, UserPropertyParcel record, AppMetadataRecord appInfo) {
    this.host = host;
    this.record = record;
    this.appInfo = appInfo;
  }

  @Override
  public final void run() {
    EventDispatcher.getContext(host).checkFileLock();
    if (record.getPayload() == null) {
      EventDispatcher.getContext(host).deleteUserAttribute(record.name, appInfo);
      return;
    }
    EventDispatcher.getContext(host).storeUserProperty(record, appInfo);
  }
}
