package app.signature;

import android.content.pm.PackageManager;
import android.util.Log;

/** Result of a trust check: verified or not, with the failure's message and cause. */
public class VerificationResult {
  public static final String TAG = "VerificationResult";
  public static final VerificationResult SUCCESS = new VerificationResult(true, null, null);

  public final boolean verified;
  public final String message;
  public final Throwable cause;

  public VerificationResult(boolean verified, String message, Throwable cause) {
    this.verified = verified;
    this.message = message;
    this.cause = cause;
  }

  public static VerificationResult success() {
    return SUCCESS;
  }

  /** A success of the remote module; its result names the verified package. */
  public static VerificationResult success(String result) {
    return SUCCESS;
  }

  public static VerificationResult failure(String message) {
    return new VerificationResult(false, message, null);
  }

  public static VerificationResult failure(String message, Throwable cause) {
    return new VerificationResult(false, message, cause);
  }

  /** A failure that the remote module reported with a status code. */
  public static VerificationResult fromStatus(
      String result, int statusCode, String message, PackageManager.NameNotFoundException cause) {
    return new VerificationResult(false, message + " (status " + statusCode + ")", cause);
  }

  public String getErrorMessage() {
    return message;
  }

  /** Logs a failure's message at debug level. */
  public void release() {
    if (!verified && Log.isLoggable(TAG, Log.DEBUG)) {
      if (cause != null) {
        Log.d(TAG, getErrorMessage(), cause);
      } else {
        Log.d(TAG, getErrorMessage());
      }
    }
  }
}
