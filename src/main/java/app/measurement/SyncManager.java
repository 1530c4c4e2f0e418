/*
 * Manages the measurement service's connection to a remote client, either through a ServiceClient
 * created on the main looper or by binding an Intent. The volatile binding flag and the
 * serviceClient field are the shared state; connect and bindService set binding under the instance
 * lock so only one attempt starts at a time. Connection callbacks post their follow-up work to the
 * owner's task runner instead of doing it inline. Failure paths clear binding so that a later call
 * can retry.
 */
package app.measurement;

import app.net.____3;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.RemoteException;

public final class SyncManager implements ServiceConnection, p3.c_2.a_2, p3.c_2.b {
   public volatile boolean binding;
   public volatile ServiceClient serviceClient;
   public final AppMeasurementService owner;

   public SyncManager(AppMeasurementService owner) {
      this.owner = owner;
   }

   /**
    * Clears binding so the next connect or bindService can start a new attempt.
    */
   public static void resetBinding(SyncManager manager, boolean value) {
      manager.binding = false;
   }

   public final void connect() {
      owner.ensureStarted();
      Context context = owner.getContext();
      synchronized(this) {
         // Returns early while an earlier attempt is pending or the existing client is connecting
         // or connected, so repeated calls create at most one client.
         if (this.binding) {
            owner.getLogger().getVerboseLogger().log(____3.____7(9316));
            return;
         }
         if (this.serviceClient != null && (this.serviceClient.isConnecting() || this.serviceClient.isConnected())) {
            owner.getLogger().getVerboseLogger().log(____3.____7(9317));
            return;
         }
         // The manager itself is passed for both listener parameters, and binding is set before
         // connect is called.
         this.serviceClient = new ServiceClient(context, Looper.getMainLooper(), this, this);
         owner.getLogger().getVerboseLogger().log(____3.____7(9318));
         this.binding = true;
         p3.p_2.j(this.serviceClient);
         this.serviceClient.connect();
      }
   }

   public final void disconnect() {
      // Runs without the lock, and the field is cleared even when no connection was active.
      if (this.serviceClient != null && (this.serviceClient.isConnected() || this.serviceClient.isConnecting())) {
         this.serviceClient.disconnect();
      }
      this.serviceClient = null;
   }

   public final void bindService(Intent intent) {
      owner.ensureStarted();
      Context context = owner.getContext();
      s3.a_2 tracker = s3.a_2.b();
      synchronized(this) {
         if (this.binding) {
            owner.getLogger().getVerboseLogger().log(____3.____7(9319));
         } else {
            owner.getLogger().getVerboseLogger().log(____3.____7(9320));
            // Binding stays set until a failure path or resetBinding clears it.
            this.binding = true;
            tracker.a(context, intent, AppMeasurementService.getServiceConnection(this.owner), 129);
         }

      }
   }

   @Override
   public final void l(Bundle bundle) {
      p3.p_2.e(____3.____7(9325));
      synchronized(this) {
         try {
            p3.p_2.j(this.serviceClient);
            RemoteClient client = (RemoteClient)this.serviceClient.getService();
            this.owner.getTaskRunner().post(new FinishRequestTask(this, client));
         } catch (DeadObjectException | IllegalStateException e) {
            // If the service is dead or the client is in an illegal state, both fields are reset
            // so connect can try again.
            this.serviceClient = null;
            this.binding = false;
         }
      }
   }

   @Override
   public final void i(m3.b result) {
      p3.p_2.e(____3.____7(9321));
      // The warning is logged only when getOptionalMetrics returns a logger.
      AppLogger logger = this.owner.app.getOptionalMetrics();
      if (logger != null) {
         logger.getWarnLogger().logWith(____3.____7(9322), result);
      }

      synchronized(this) {
         this.binding = false;
         this.serviceClient = null;
      }

      this.owner.getTaskRunner().post(new ConnectionFailedTask(this));
   }

   @Override
   public final void j(int cause) {
      p3.p_2.e(____3.____7(9323));
      owner.getLogger().getDebugLogger().log(____3.____7(9324));
      // Only logs and posts a task; binding and serviceClient are left as they are.
      this.owner.getTaskRunner().post(new ConnectionSuspendedTask(this));
   }

   @Override
   public final void onServiceConnected(ComponentName name, IBinder binder) {
      p3.p_2.e(____3.____7(9326));
      synchronized(this) {
         if (binder != null) {
            RemoteClient client = null;
            try {
               String descriptor = binder.getInterfaceDescriptor();
               // The binder is accepted only when its descriptor matches; a same-process
               // RemoteClient is used directly, and otherwise a RemoteClientProxy wraps the
               // binder.
               if (____3.____7(9328).equals(descriptor)) {
                  IInterface localInterface = binder.queryLocalInterface(____3.____7(9329));
                  client = localInterface instanceof RemoteClient ? (RemoteClient)localInterface : new RemoteClientProxy(binder);
                  owner.getLogger().getVerboseLogger().log(____3.____7(9330));
               } else {
                  owner.getLogger().getErrorLogger().logWith(____3.____7(9331), descriptor);
               }
            } catch (RemoteException e) {
               owner.getLogger().getErrorLogger().log(____3.____7(9332));
            }

            // On a descriptor mismatch or RemoteException, binding is cleared and the connection
            // is unbound; an IllegalArgumentException from unbinding is ignored.
            if (client == null) {
               this.binding = false;
               try {
                  s3.a_2.b().c(owner.getContext(), AppMeasurementService.getServiceConnection(this.owner));
               } catch (IllegalArgumentException e) {
                  // the connection was not bound; nothing to release
               }
            } else {
               // On success binding stays true, so later connect and bindService calls return
               // after logging.
               owner.getTaskRunner().post(new SyncFlushTask(this, client));
            }
            return;
         }

         this.binding = false;
         owner.getLogger().getErrorLogger().log(____3.____7(9327));
      }
   }

   @Override
   public final void onServiceDisconnected(ComponentName name) {
      p3.p_2.e(____3.____7(9333));
      owner.getLogger().getDebugLogger().log(____3.____7(9334));
      owner.getTaskRunner().post(new ServiceConnectedTask(this, name));
   }
}
