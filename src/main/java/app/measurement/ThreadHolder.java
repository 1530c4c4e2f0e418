package app.measurement;

/** The thread checker of the running AppMeasurement, published before any component exists. */
public final class ThreadHolder {

  public static MainThreadChecker checker;
}
