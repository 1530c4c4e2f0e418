/*
 * Fetches a referrer bundle through the owner's service client on a worker thread, validates it,
 * and logs it as an event that carries the parsed query parameters. The bundle's timestamps and
 * query string are checked in turn, and each missing piece logs a message and skips the event.
 * Whatever the outcome, the given ServiceConnection is released at the end if one was supplied.
 */
package app.measurement;

import app.net.____3;

import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;

import app.proto.NetworkFlags;
import app.proto.NotificationFlags;
import app.proto.ReferrerRequest;

public final class ReferrerRunnable implements Runnable {
   public final ServiceConnection connection;
   public final ReferrerOwner owner;
   public final ReferrerRequest listener;

   public ReferrerRunnable(ReferrerOwner owner, ReferrerRequest listener, ServiceConnection connection) {
      this.owner = owner;
      this.listener = listener;
      this.connection = connection;
   }

   @Override
   public final void run() {
      ServiceBundleClient client = this.owner.client;
      String referrerKey = ReferrerOwner.referrerKey(this.owner);
      ReferrerRequest request = this.listener;
      ServiceConnection serviceConnection = this.connection;
      // The same owner key is used to request the bundle and later serves as the event's origin.
      Bundle referrerBundle = client.requestBundle(referrerKey, request);
      client.app.getTaskRunner().assertOnWorkerThread();
      client.app.throwUnsupported();
      Logger logger;
      String message;
      if (referrerBundle != null) {
         process: {
            // Stored values are multiplied by 1000 before use, so 1700 becomes 1700000; a zero
            // means the value is absent.
            long timestamp = referrerBundle.getLong(____3.____7(750), 0L) * 1000L;
            if (timestamp == 0L) {
               logger = client.app.getLogger().getWarnLogger();
               message = ____3.____7(751);
               logger.log((String)message);
            } else {
               String query = referrerBundle.getString(____3.____7(752));
               if (query != null && !query.isEmpty()) {
                  client.app.getLogger().getVerboseLogger().logWith(____3.____7(753), query);
                  // The query gets a fixed prefix so Uri.parse sees a full URI; each boolean
                  // passed is true only when both its flag class and the matching setting are
                  // enabled.
                  Bundle params = client.app.getNetworkHelper().extractUriParams(Uri.parse(new StringBuilder(____3.____7(754)).append(query).toString()), NetworkFlags.isEnabled() && client.app.getSettings().isFlagEnabled(ConfigRegistry.networkFlag), NotificationFlags.isEnabled() && client.app.getSettings().isFlagEnabled(ConfigRegistry.notificationFlag));
                  if (params != null) {
                     String value = params.getString(____3.____7(756));
                     boolean valid;
                     // The value counts as valid only when it is present and equals neither of two
                     // fixed strings, ignoring case.
                     if (value != null && !____3.____7(757).equalsIgnoreCase(value) && !____3.____7(758).equalsIgnoreCase(value)) {
                        valid = true;
                     } else {
                        valid = false;
                     }

                     if (valid) {
                        long extraTimestamp = referrerBundle.getLong(____3.____7(759), 0L) * 1000L;
                        // A valid value also needs a second nonzero timestamp; without one the
                        // labelled block is left, which skips the event but not the unbind.
                        if (extraTimestamp == 0L) {
                           logger = client.app.getLogger().getErrorLogger();
                           message = ____3.____7(760);
                           logger.log((String)message);
                           break process;
                        }

                        params.putLong(____3.____7(761), extraTimestamp);
                     }

                     if (timestamp == client.app.getSettingsHelper().referrerTime.get()) {
                        client.app.getLogger().getVerboseLogger().log(____3.____7(762));
                     }

                     // The timestamp is stored and the event logged only when the app is enabled,
                     // with a fixed string added to params first.
                     if (client.app.isEnabled()) {
                        client.app.getSettingsHelper().referrerTime.set(timestamp);
                        Logger verboseLogger = client.app.getLogger().getVerboseLogger();
                        message = ____3.____7(763);
                        value = ____3.____7(764);
                        verboseLogger.logWith((String)message, (Object)value);
                        params.putString(____3.____7(765), value);
                        client.app.getEventManager().logEventWithOrigin(____3.____7(766), ____3.____7(767), params, referrerKey);
                     }
                  } else {
                     logger = client.app.getLogger().getErrorLogger();
                     message = ____3.____7(755);
                     logger.log((String)message);
                  }
               } else {
                  logger = client.app.getLogger().getErrorLogger();
                  message = ____3.____7(768);
                  logger.log((String)message);
               }
            }
         }
      }

      // Reached on every path, including a null bundle and the labelled break.
      if (serviceConnection != null) {
         s3.a_2.b().c(client.app.getContext(), serviceConnection);
      }

   }
}
