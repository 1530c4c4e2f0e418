/*
 * Defers a call to the app's upload task until this runnable runs, passing along a shared
 * AtomicReference that the poster also holds, together with the origin, name and flag.
 */
package app.measurement;

import java.util.concurrent.atomic.AtomicReference;

public final class EventDispatchRunnable implements Runnable {
   public final boolean flag;
   public final String eventName;
   public final String origin;
   public final String name;
   public final AppProvider owner;
   public final AtomicReference result;

   public EventDispatchRunnable(AppProvider owner, AtomicReference result, String eventName, String origin, String name, boolean flag) {
      this.owner = owner;
      this.result = result;
      this.eventName = null;
      this.origin = origin;
      this.name = name;
      this.flag = flag;
   }

   @Override
   public final void run() {
      // Only the result reference, origin, name and flag reach dispatch; the event-name slot
      // always receives null.
      owner.app.getUploadTask().dispatch(this.result, (String)null, this.origin, this.name, this.flag);
   }
}
