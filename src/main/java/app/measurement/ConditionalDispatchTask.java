/*
 * Applies one conditional property for an app through the dispatcher's context after calling
 * checkFileLock on it. Whether the property is set or cleared depends on whether its value is
 * null.
 */
package app.measurement;

public final class ConditionalDispatchTask implements Runnable {
  public final AppMetadataRecord appInfo;
  public final EventDispatcher service;
  public final ConditionalPropertyParcel property;

  public ConditionalDispatchTask(
      EventDispatcher service, ConditionalPropertyParcel property, AppMetadataRecord appInfo) {
    this.service = service;
    this.property = property;
    this.appInfo = appInfo;
  }

  @Override
  public final void run() {
    // Runs before either branch, so both set and clear happen after this check.
    EventDispatcher.getContext(service).checkFileLock();
    // A null value goes to clearConditionalProperty, a non-null one to setConditionalProperty.
    if (property.property.getValue() == null) {
      EventDispatcher.getContext(service).clearConditionalProperty(property, appInfo);
    } else {
      EventDispatcher.getContext(service).setConditionalProperty(property, appInfo);
    }
  }
}
