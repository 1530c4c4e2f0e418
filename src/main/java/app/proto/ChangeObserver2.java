package app.proto;

import android.database.ContentObserver;
import android.os.Handler;

public final class ChangeObserver2 extends ContentObserver {
  public ChangeObserver2(Handler handler) {
    super(null);
  }

  @Override
  public final void onChange(boolean selfChange) {
    ChangeTracker.flag().set(true);
  }
}
