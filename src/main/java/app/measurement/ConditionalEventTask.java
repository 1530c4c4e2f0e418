/*
 * Checks that the Bundle holds a non-empty property name and origin and a non-null value. It then
 * wraps the value, its timestamp and the origin in a UserPropertyParcel and builds three
 * EventParcels, each from its own name key and params key. The resulting ConditionalPropertyParcel
 * goes on the provider's event queue. The provider must be initialized and ready. Disabled
 * measurement, or any event failing to build, ends the task without enqueueing.
 */
package app.measurement;

import app.net.NativeBridge;

import android.os.Bundle;

import app.common.Preconditions;

/**
 * Builds a ConditionalPropertyParcel with three attached events from a Bundle and enqueues it. Keys are
 * static fields filled in by the static block.
 */
public final class ConditionalEventTask implements Runnable {
  // Assigned at class initialization by NativeBridge.initStaticFields.
  public static final String notEnabledMessage = null;
  public static final String keyParamsA = null;
  public static final String keyOrigin = null;
  public static final String keyParamsC = null;
  public static final String keyParamsB = null;
  public static final String keyTimestamp = null;
  public static final String keyTimeoutB = null;
  public static final String keyValue = null;
  public static final String keyParamsD = null;
  public static final String keyTimeoutC = null;
  public static final String keyActive = null;
  public static final String keyName = null;
  public static final String keyParamsE = null;
  public static final String keyParamsF = null;
  public static final String keyEventName = null;
  public static final String keyCreationTime = null;

  public final Bundle bundle;
  public final AppProvider service;

  static {
    NativeBridge.initStaticFields(ConditionalEventTask.class, 19151, 19166);
  }

  public ConditionalEventTask(AppProvider service, Bundle bundle) {
    this.service = service;
    this.bundle = bundle;
  }

  @Override
  public final void run() {
    // The Bundle string under this key is passed first to each of the three events and to the
    // record.
    final String name = keyName;
    final AppProvider am = this.service;
    final Bundle _bundle = this.bundle;
    am.ensureInitialized();
    am.checkReady();
    Preconditions.checkNotNull(_bundle);
    String event = _bundle.getString(keyEventName);
    String origin = _bundle.getString(keyOrigin);
    // These checks run before the enabled test, so they apply whether or not measurement is on.
    Preconditions.checkNotEmpty(event);
    Preconditions.checkNotEmpty(origin);
    Preconditions.checkNotNull(_bundle.get(keyValue));
    if (!am.app.isEnabled()) {
      am.getLogger().getVerboseLogger().log(notEnabledMessage);
      return;
    }
    // The property name comes from keyEventName, and its timestamp and value come from the Bundle
    // alongside the origin.
    final UserPropertyParcel value =
        new UserPropertyParcel(
            event, _bundle.getLong(keyTimestamp), _bundle.get(keyValue), origin);

    EventParcel triggerEvent;
    EventParcel timeoutEvent;
    EventParcel timedOutEvent;
    try {
      // Each event pairs a name key with a params key. This one uses keyParamsE and keyParamsA,
      // and all three get the origin and a zero time.
      triggerEvent =
          am.getAnalyticsHelper()
              .createEventParcel(
                  _bundle.getString(name),
                  _bundle.getString(keyParamsE),
                  _bundle.getBundle(keyParamsA),
                  origin,
                  0L,
                  true,
                  true);
      // Uses the keyParamsB name and the keyParamsF params.
      timeoutEvent =
          am.getAnalyticsHelper()
              .createEventParcel(
                  _bundle.getString(name),
                  _bundle.getString(keyParamsB),
                  _bundle.getBundle(keyParamsF),
                  origin,
                  0L,
                  true,
                  true);
      // Uses the keyParamsC name and the keyParamsD params.
      timedOutEvent =
          am.getAnalyticsHelper()
              .createEventParcel(
                  _bundle.getString(name),
                  _bundle.getString(keyParamsC),
                  _bundle.getBundle(keyParamsD),
                  origin,
                  0L,
                  true,
                  true);
    } catch (IllegalArgumentException ex) {
      // If any one of the three events fails to build, none is used and nothing is enqueued.
      return;
    }
    // The fifth argument is fixed to false. The three events fill the seventh, ninth and eleventh
    // positions, with a Bundle long between each.
    ConditionalPropertyParcel record =
        new ConditionalPropertyParcel(
            _bundle.getString(name),
            origin,
            value,
            _bundle.getLong(keyCreationTime),
            false,
            _bundle.getString(keyActive),
            timeoutEvent,
            _bundle.getLong(keyTimeoutB),
            triggerEvent,
            _bundle.getLong(keyTimeoutC),
            timedOutEvent);
    am.getEventQueue().enqueue(record);
  }
}
