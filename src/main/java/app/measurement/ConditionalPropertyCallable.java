/*
 * Wraps a database read of user attributes, filtered by app id, event name and origin, as a
 * Callable, so the query can run on an executor and hand its result back to whoever submitted it.
 */
package app.measurement;

import java.util.concurrent.Callable;

public final class ConditionalPropertyCallable implements Callable {
   public final String appId;
   public final String eventName;
   public final EventDispatcher owner;
   public final String origin;

   public ConditionalPropertyCallable(EventDispatcher owner, String appId, String eventName, String origin) {
      this.owner = owner;
      this.appId = appId;
      this.eventName = eventName;
      this.origin = origin;
   }

   @Override
   public final Object call() {
      // The lock check runs first, on the same context whose database the read then uses.
      EventDispatcher.getContext(this.owner).checkFileLock();
      return EventDispatcher.getContext(this.owner).getDatabase().readUserAttributesByOrigin(this.appId, this.eventName, this.origin);
   }
}
