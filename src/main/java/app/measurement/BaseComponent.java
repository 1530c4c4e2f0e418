package app.measurement;

/**
 * A component that AppMeasurement starts once before storing it. Its getters throw until start
 * has run (AppMeasurement.requireReady).
 */
public abstract class BaseComponent extends ConfigComponent {

  public boolean started;

  public BaseComponent(AppMeasurement app) {
    super(app);
  }

  /** The component's own start-up work; false when it counts as an activity of the app. */
  public abstract boolean isCollectionEnabled();

  public final void start() {
    if (started) {
      throw new IllegalStateException("Can't start twice");
    }
    if (!isCollectionEnabled()) {
      app.incrementActivityCount();
    }
    started = true;
  }

  public final boolean isStarted() {
    return started;
  }

  public final void checkInitialized() {
    if (!isStarted()) {
      throw new IllegalStateException("Not started");
    }
  }

  public final void checkReady() {
    checkInitialized();
  }

  /** Calls from outside the worker post their work; they only need the component started. */
  public final void checkClientThread() {
    checkInitialized();
  }

  public final void ensureInitialized() {
    checkThread();
  }

  public final AppMeasurementService getStore() {
    return getUploadTask();
  }

  public final EventServiceHandler getEventStore() {
    return getAlarmManager();
  }
}
