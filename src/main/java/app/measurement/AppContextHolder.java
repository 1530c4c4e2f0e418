package app.measurement;

import android.content.Context;

/**
 * What a scheduled task needs from its owner: the context, the clock, the thread checker, the
 * worker and the logger.
 */
public interface AppContextHolder {

  Context getContext();

  t3.Clock getClock();

  MainThreadChecker getDeviceContext();

  TaskExecutor getTaskRunner();

  AppLogger getLogger();
}
