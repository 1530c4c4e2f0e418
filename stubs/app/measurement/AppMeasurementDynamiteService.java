package app.measurement;

/**
 * Stand-in for the host service that loads the engine from another package and calls it through
 * its API; that host is not part of this build. It holds the engine it serves.
 */
public final class AppMeasurementDynamiteService {
  public AppMeasurement c;

  public AppMeasurementDynamiteService(AppMeasurement engine) {
    this.c = engine;
  }
}
