/*
 * Reads a property name, an event's origin, name and params, and timing values from a Bundle. From
 * these it builds a trigger EventParcel and a ConditionalPropertyParcel around a
 * UserPropertyParcel with a null value and zero timestamp, then puts the record on the provider's
 * event queue. It runs only after the provider is initialized and ready. It stops without
 * enqueueing if measurement is disabled or the event cannot be built.
 */
package app.measurement;

import app.net.NativeBridge;

import android.os.Bundle;

import app.common.Preconditions;

/**
 * Turns a Bundle into a ConditionalPropertyParcel and enqueues it. Bundle keys are static fields filled
 * in by the static block.
 */
public final class BundleEventTask implements Runnable {
  // Assigned at class initialization by NativeBridge.initStaticFields.
  public static final String keyName = null;
  public static final String keyParams = null;
  public static final String notEnabledMessage = null;
  public static final String keyOrigin = null;
  public static final String keyEventName = null;
  public static final String keyTimestamp = null;
  public static final String keyTimeToLive = null;
  public static final String keyActive = null;
  public static final String keyTriggerTimeout = null;
  public static final String keyCreationTime = null;
  public final AppProvider service;
  public final Bundle bundle;

  static {
    // Runs once when the class loads, so the key fields hold their strings before run reads them.
    NativeBridge.initStaticFields(BundleEventTask.class, 19473, 19482);
  }

  public BundleEventTask(AppProvider service, Bundle bundle) {
    this.service = service;
    this.bundle = bundle;
  }

  @Override
  public final void run() {
    // These locals are aliases for two key fields; check which key each Bundle read below uses
    // before changing either.
    final String event = keyCreationTime;
    final String origin = keyTimeToLive;
    final AppProvider am = this.service;
    final Bundle _bundle = this.bundle;
    // Initialization is ensured first, then readiness is checked, before the Bundle is touched.
    am.ensureInitialized();
    am.checkReady();
    Preconditions.checkNotNull(_bundle);
    // The string under keyEventName must be non-empty; it becomes the property's name.
    final String name = Preconditions.checkNotEmpty(_bundle.getString(keyEventName));
    // With measurement off, the task logs and stops before building anything.
    if (!am.app.isEnabled()) {
      am.getLogger().getVerboseLogger().log(notEnabledMessage);
      return;
    }
    final UserPropertyParcel value =
        new UserPropertyParcel(name, 0L, null, "");

    EventParcel trigger;
    // An IllegalArgumentException while building the event drops the whole record without logging.
    try {
      trigger =
          am.getAnalyticsHelper()
              .createEventParcel(
                  _bundle.getString(origin),
                  _bundle.getString(keyName),
                  _bundle.getBundle(keyParams),
                  "",
                  _bundle.getLong(event),
                  true,
                  true);
    } catch (IllegalArgumentException ex) {
      return;
    }
    // The long read under event is used twice: as the trigger's time and as this record's fourth
    // argument.
    ConditionalPropertyParcel record =
        new ConditionalPropertyParcel(
            _bundle.getString(origin),
            "",
            value,
            _bundle.getLong(event),
            _bundle.getBoolean(keyActive),
            _bundle.getString(keyOrigin),
            null,
            _bundle.getLong(keyTimestamp),
            null,
            _bundle.getLong(keyTriggerTimeout),
            trigger);
    am.getEventQueue().enqueue(record);
  }
}
