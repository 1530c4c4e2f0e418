/*
 * Captures two screen records, a timestamp and a flag so that a screen-view dispatch can run later
 * on another thread through ScreenViewTracker.dispatchScreenView.
 */
package app.measurement;

public final class DispatchRunnable implements Runnable {
   public final boolean flag;
   public final ScreenInfo first;
   public final ScreenInfo second;
   public final ScreenViewTracker owner;
   public final long timestamp;

   public DispatchRunnable(ScreenViewTracker owner, ScreenInfo first, ScreenInfo second, long timestamp, boolean flag) {
      this.owner = owner;
      this.first = first;
      this.second = second;
      this.timestamp = timestamp;
      this.flag = flag;
   }

   @Override
   public final void run() {
      // The last argument is always null when the dispatch comes from this runnable.
      ScreenViewTracker.dispatchScreenView(this.owner, this.first, this.second, this.timestamp, this.flag, null);
   }
}
