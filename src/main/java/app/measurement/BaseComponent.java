package app.measurement;

/**
 * A component that AppMeasurement starts once before storing it. Its getters throw until start
 * has run (AppMeasurement.requireReady).
 */
public abstract class BaseComponent extends ConfigComponent {

  public boolean started;
  /** True when the start-up is complete after start, false when load completes it. */
  public boolean doneAtStart;
  public boolean loaded;

  /** Counted as pending until its start-up completes; AppMeasurement checks both counts match. */
  public BaseComponent(AppMeasurement app) {
    super(app);
    app.incrementPending();
  }

  /** The component's own start-up work; true when load completes it. */
  public abstract boolean isCollectionEnabled();

  /** Second-phase start-up, run once by load; components without one have nothing to collect. */
  public void collectMetadata() {
  }

  public final void start() {
    if (started) {
      throw new IllegalStateException("Can't start twice");
    }
    if (!isCollectionEnabled()) {
      app.incrementActivityCount();
      doneAtStart = true;
    }
    started = true;
  }

  /** Runs the second phase once, after start. */
  public final void load() {
    checkInitialized();
    if (loaded) {
      return;
    }
    collectMetadata();
    if (!doneAtStart) {
      app.incrementActivityCount();
    }
    loaded = true;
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

  public final EventTimings getEventStore() {
    return getEventTimings();
  }
}
