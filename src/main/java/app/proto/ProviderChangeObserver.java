/*
 * Marks provider changes: every onChange sets the shared ChangeTracker flag to true, whatever
 * selfChange says.
 */
package app.proto;

import android.database.ContentObserver;
import android.os.Handler;

public final class ProviderChangeObserver extends ContentObserver {
  public ProviderChangeObserver(Handler handler) {
    super(null);
  }

  @Override
  public final void onChange(boolean selfChange) {
    ChangeTracker.flag().set(true);
  }
}
