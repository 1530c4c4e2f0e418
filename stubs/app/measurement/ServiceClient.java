package app.measurement;

import android.content.Context;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.IInterface;
import android.os.Looper;

/**
 * Stand-in for the client of the measurement service of the platform services app, which this
 * build does not have: connecting always reports a failed connection to the failure listener,
 * on the client's looper as the real client does, so the engine keeps its calls in the local
 * queue. The in-app path (SyncManager.bindService)
 * is not affected.
 */
public final class ServiceClient {
  public static final int SERVICE_MISSING = 1;

  public final Context context;
  public final Looper looper;
  public final p3.c_2.a_2 connectionListener;
  public final p3.c_2.b failureListener;

  public ServiceClient(Context context, Looper looper, p3.c_2.a_2 connectionListener, p3.c_2.b failureListener) {
    this.context = context;
    this.looper = looper;
    this.connectionListener = connectionListener;
    this.failureListener = failureListener;
  }

  public void connect() {
    new Handler(looper).post(() -> failureListener.i(new m3.b(SERVICE_MISSING)));
  }

  public void disconnect() {
    // Nothing was connected.
  }

  public boolean isConnecting() {
    return false;
  }

  public boolean isConnected() {
    return false;
  }

  public IInterface getService() throws DeadObjectException {
    throw new DeadObjectException();
  }
}
