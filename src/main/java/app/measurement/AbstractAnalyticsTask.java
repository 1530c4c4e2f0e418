package app.measurement;

/**
 * A component that is initialized once, then optionally activated once. Until initialize has
 * run, isReady is false and the initialised checks throw.
 */
public abstract class AbstractAnalyticsTask extends ConfigComponent implements Checkable {

  public boolean initialized;
  public boolean activated;

  public AbstractAnalyticsTask(AppMeasurement app) {
    super(app);
  }

  /** The component's own setup; false when it is counted as an activity of the app. */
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
    }
    initialized = true;
  }

  public final void activate() {
    if (activated) {
      throw new IllegalStateException("Can't activate twice");
    }
    initRandomNonce();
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
