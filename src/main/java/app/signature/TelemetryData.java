package app.signature;

/** A telemetry record read from a parcel: text, status code and timestamp. */
public final class TelemetryData {
  public final String description;
  public final int statusCode;
  public final long timestamp;

  public TelemetryData(String description, int statusCode, long timestamp) {
    this.description = description;
    this.statusCode = statusCode;
    this.timestamp = timestamp;
  }
}
