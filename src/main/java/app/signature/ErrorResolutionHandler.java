/*
 * Handles messages on a looper for an AvailabilityChecker. Message code 1 re-checks availability
 * against the application context and shows an error notification only when the returned code is
 * user-resolvable. Any other code is logged as a warning with the code appended.
 */
package app.signature;

import app.net.StringTable;

import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import z3.j_2;

/** A Handler which is tied to an AvailabilityChecker. */
public final class ErrorResolutionHandler extends j_2 {

  public final AvailabilityChecker availability;
  public final Context appContext;

  public ErrorResolutionHandler(AvailabilityChecker availability, Context appContext) {
    // Uses the calling thread's looper when it has one and otherwise the main looper, so a thread
    // without a looper can still construct the handler.
    super(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper());
    this.availability = availability;
    // Keeps the application context rather than the given one, so the handler does not hold on to
    // a shorter-lived context.
    this.appContext = appContext.getApplicationContext();
  }

  @Override
  public final void handleMessage(Message msg) {
    switch (msg.what) {
      case 1:
        int errorCode = availability.checkAvailability(appContext);
        if (availability.isUserResolvable(errorCode)) {
          availability.showErrorNotification(appContext, errorCode);
        }
        return;
      default:
        String message = StringTable.getString(17618) + msg.what;
        Log.w(StringTable.getString(17619), message);
    }
  }
}
