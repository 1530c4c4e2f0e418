package app.measurement;

/**
 * A component that is initialized once, then optionally activated once. Until initialize has
 * run, isReady is false and the initialised checks throw.
 */
public abstract class AbstractAnalyticsTask extends ConfigComponent implements Checkable {

  public boolean initialized;
  public boolean activated;
  /** True when the set-up is complete after initialize, false when activate completes it. */
  public boolean doneAtInitialize;

  /** Counted as pending until its set-up completes; AppMeasurement checks both counts match. */
  public AbstractAnalyticsTask(AppMeasurement app) {
    super(app);
    app.incrementPending();
  }

  /** The component's own set-up; true when activate completes it. */
  public abstract boolean onInitialize();

  /** Second-phase setup, run by activate; most components have none and keep this no-op. */
  public void initRandomNonce() {
    checkInitialized();
  }

  public final void initialize() {
    if (initialized) {
      throw new IllegalStateException("Can't initialize twice");
    }
    if (!onInitialize()) {
      app.incrementActivityCount();
      doneAtInitialize = true;
    }
    initialized = true;
  }

  public final void activate() {
    if (activated) {
      throw new IllegalStateException("Can't activate twice");
    }
    initRandomNonce();
    if (!doneAtInitialize) {
      app.incrementActivityCount();
    }
    activated = true;
  }

  @Override
  public final boolean isReady() {
    return initialized;
  }

  public final boolean isInitialized() {
    return initialized;
  }

  public final void checkInitialized() {
    if (!isReady()) {
      throw new IllegalStateException("Not initialized");
    }
  }

  public final void ensureInitialized() {
    checkInitialized();
  }

  public final void verifyInitialized() {
    checkInitialized();
  }
}
