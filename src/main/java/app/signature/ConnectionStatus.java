package app.signature;

import android.app.PendingIntent;

/** A connection status read from a parcel: status code, connection code, resolution and message. */
public final class ConnectionStatus {
  public final int statusCode;
  public final int connectionStatusCode;
  public final PendingIntent pendingIntent;
  public final String errorMessage;

  public ConnectionStatus(
      int statusCode, int connectionStatusCode, PendingIntent pendingIntent, String errorMessage) {
    this.statusCode = statusCode;
    this.connectionStatusCode = connectionStatusCode;
    this.pendingIntent = pendingIntent;
    this.errorMessage = errorMessage;
  }
}
