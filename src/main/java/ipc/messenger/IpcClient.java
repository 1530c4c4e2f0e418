/*
 * Sends request Bundles to another package and completes one task per request when the reply
 * returns. sendRequest picks the path by version code: ClientSupport at 12000000 and above,
 * sendMessage below. sendMessage registers a completion under a fresh id, then sends the Intent
 * through a known Messenger or wrapper, else by broadcast or startService. It also arms a
 * 30-second timeout. Replies reach replyMessenger on the main looper, and dispatchMessage finds
 * the id and calls deliverResponse, which removes and completes the pending entry.
 */
package ipc.messenger;

import app.net.StringTable;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcelable;
import android.os.RemoteException;
import android.util.Log;

import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import n4.j_2;

public class IpcClient {
    private static final int WAIT_TIMEOUT = 30;  // seconds

    public final Context context;
    public final ConnectionInfo info;

    /**
     * Direct executor: continuations run on whichever thread completes the task, with no hand-off.
     */
    public static final Executor executor = Runnable::run;
    public final ScheduledExecutorService scheduler;

    /**
     * Group 1 yields the request id and group 2 the route; dispatchMessage needs a full match.
     */
    public static final Pattern RESPONSE_ID_PATTERN = Pattern.compile(StringTable.get(10286));

    /**
     * Shared by all clients and built on the first attachReplyIntent call.
     */
    public static PendingIntent replyIntent;
    public static int requestCounter;

    /**
     * Maps request id to completion and is guarded by locking the map itself. Entries leave
     * through deliverResponse or through sendMessage's completion listener.
     */
    public final androidx.collection.SimpleArrayMap<String, n4.k_2<Bundle>> pendingRequests = new androidx.collection.SimpleArrayMap<>();

    public Messenger replyMessenger;
    /**
     * Set from replies in dispatchMessage; once either is set, sendMessage tries it before Intent
     * dispatch.
     */
    public Messenger remoteMessenger;
    public MessengerWrapper remoteWrapper;

    public IpcClient(Context context) {
        this.context = context;
        info = new ConnectionInfo(context);
        replyMessenger = new Messenger(new IncomingHandler(this, Looper.getMainLooper()));

        // A single thread serves response timeouts; because core timeout is allowed, it exits
        // after 60 idle seconds and a new one starts on the next schedule.
        ScheduledThreadPoolExecutor stpe = new ScheduledThreadPoolExecutor(1);
        stpe.setKeepAliveTime(60, TimeUnit.SECONDS);
        stpe.allowCoreThreadTimeOut(true);
        scheduler = stpe;
    }

    /**
     * This is how the response gets routed back to the originator. This runs on the main thread.
     */
    public static void dispatchMessage(IpcClient client, Message msg) {
        Intent response = null;

        if (msg != null) {
            if (msg.obj instanceof Intent) {
                response = (Intent) msg.obj;
                // The custom loader makes the helper extra unparcel as the local MessengerWrapper
                // class.
                response.setExtrasClassLoader(new ParcelClassLoader());
                // The reply may carry the remote side's Messenger or MessengerWrapper, which is
                // kept for later direct sends.
                if (response.hasExtra(StringTable.get(10287))) {
                    Parcelable remoteHelper = response.getParcelableExtra(StringTable.get(10288));
                    if (remoteHelper instanceof MessengerWrapper)
                        client.remoteWrapper = (MessengerWrapper) remoteHelper;

                    if (remoteHelper instanceof Messenger)
                        client.remoteMessenger = (Messenger) remoteHelper;
                }
            }
        }

        // response is null whenever msg is null, so the short-circuit never reads msg.obj from a
        // null msg.
        if ((response == null) || !(msg.obj instanceof Intent)) {
            Log.w(StringTable.get(10312), StringTable.get(10313));
            return;
        }

        String action = response.getAction();
        if (StringTable.get(10289).equals(action)) {
            response = (Intent) msg.obj;
            String requestId = response.getStringExtra(StringTable.get(10293));
            if (requestId == null) {
                requestId = response.getStringExtra(StringTable.get(10294));
            }
            if (requestId == null) {
                String route = response.getStringExtra(StringTable.get(10295));
                if (route == null) {
                    Log.w(StringTable.get(10297), StringTable.get(10296) + response.getExtras());
                    return;
                }

                if (Log.isLoggable(StringTable.get(10298), Log.DEBUG)) {
                    Log.d(StringTable.get(10300), StringTable.get(10299) + route);
                }
                // A prefixed route must split into four or more pieces with the marker second.
                // Piece 2, say "7", then becomes the id and piece 3 the route.
                if (route.startsWith(StringTable.get(10301))) {
                    String[] parts = route.split(StringTable.get(10302));
                    if (parts.length > 3 && StringTable.get(10303).equals(parts[1])) {
                        requestId = parts[2];
                        route = parts[3];
                        if (route.startsWith(StringTable.get(10304)))
                            route = route.substring(1);
                        // The route is stored before getExtras is called, so the delivered extras
                        // include it.
                        response.putExtra(StringTable.get(10305), route);
                        client.deliverResponse(requestId, response.getExtras());
                        return;
                    }
                    Log.w(StringTable.get(10307), StringTable.get(10306) + route);
                    return;
                }

                // With neither an id nor a prefixed route, the same extras go to every pending
                // request. The loop runs downward because deliverResponse removes each key, and a
                // removal shifts only later entries.
                synchronized (client.pendingRequests) {
                    for (int n = client.pendingRequests.size() - 1; n >= 0; n--) {
                        requestId = client.pendingRequests.keyAt(n);
                        client.deliverResponse(requestId, response.getExtras());
                    }
                }
                return;
            }

            Matcher parser = RESPONSE_ID_PATTERN.matcher(requestId);
            if (!parser.matches()) {
                if (Log.isLoggable(StringTable.get(10308), Log.DEBUG)) {
                    Log.d(StringTable.get(10310), StringTable.get(10309) + requestId);
                }
                return;
            }

            // The route from group 2 is added to the extras before delivery; a null group 1
            // delivers nothing.
            String route = parser.group(2);
            if ((requestId = parser.group(1)) != null) {
                Bundle extras = response.getExtras();
                extras.putString(StringTable.get(10311), route);
                client.deliverResponse(requestId, extras);
            }
            return;
        }

        if (Log.isLoggable(StringTable.get(10290), Log.DEBUG)) {
            Log.d(StringTable.get(10292), StringTable.get(10291) + action);
        }
    }

    /**
     * The class-level lock keeps ids distinct across clients; the current value is returned and
     * then incremented, so the first id is "0".
     */
    public static synchronized String nextRequestId() {
        return Integer.toString(requestCounter++);
    }

    public static synchronized void attachReplyIntent(Context context, Intent intent) {
        if (replyIntent == null) {
            // The PendingIntent wraps an Intent that names only a target package; storing it
            // statically lets later calls reuse it.
            Intent replyIntent = new Intent();
            replyIntent.setPackage(StringTable.get(10314));
            IpcClient.replyIntent = a4.a_2.a(context, 0, replyIntent, a4.a_2.a);
        }

        intent.putExtra(StringTable.get(10315), replyIntent);
    }

    /**
     * From 12000000 up, requests go through ClientSupport. Below that, mode 0 fails at once with
     * an IOException and other modes use sendMessage with at most one retry.
     */
    public j_2<Bundle> sendRequest(Bundle payload) {
        if (info.getVersionCode() < 12000000) {
            if (info.getIpcMode() != 0) {
                // The first task is returned as is unless nextTask.p() holds and hasRetryKey
                // accepts nextTask.l(). In that case the payload is sent again; a retry reply that
                // still has the key maps to null, any other reply to itself.
                return sendMessage(payload).j(executor, nextTask -> {
                    if (!nextTask.p() || !hasRetryKey(nextTask.l()))
                        return nextTask;

                    return sendMessage(payload).q(executor, retryResponse -> {
                        if (hasRetryKey(retryResponse))
                            return n4.m_2.e(null);
                        return n4.m_2.e(retryResponse);
                    });
                });
            }
            return n4.m_2.d(new IOException(StringTable.get(10317)));
        }
        return ClientSupport.getInstance(context)
                .request(1, payload)
                .h(executor, ResultMapper.INSTANCE);
    }

    public final j_2<Bundle> sendMessage(Bundle request) {

        // The completion is registered before anything is sent, so a reply that comes back quickly
        // still finds it.
        String requestId = nextRequestId();
        n4.k_2<Bundle> completion = new n4.k_2<>();
        synchronized (pendingRequests) {
            pendingRequests.put(requestId, completion);
        }

        Intent message = new Intent();
        message.setPackage(StringTable.get(10318));
        // Mode 2 uses one action and a broadcast; any other mode uses the second action and
        // startService.
        String action = info.getIpcMode() == 2 ?
                StringTable.get(10319) : StringTable.get(10320);
        message.setAction(action);
        message.putExtras(request);
        attachReplyIntent(context, message);

        StringBuilder sb = new StringBuilder(5 + requestId.length());
        sb.append(StringTable.get(10321)).append(requestId).append(StringTable.get(10322));
        message.putExtra(StringTable.get(10323), sb.toString());
        if (Log.isLoggable(StringTable.get(10324), Log.DEBUG)) {
            sb = new StringBuilder(8 + String.valueOf(message.getExtras()).length());
            sb.append(StringTable.get(10325)).append(message.getExtras());
            Log.d(StringTable.get(10326), sb.toString());
        }
        // This is added after the debug log, so the logged extras leave out the reply Messenger.
        message.putExtra(StringTable.get(10327), replyMessenger);

        boolean handled = false;
        // A known Messenger is tried before the wrapper. A RemoteException is logged and falls
        // through to Intent dispatch.
        if (remoteMessenger != null || remoteWrapper != null) {
            Message msg = Message.obtain();
            msg.obj = message;
            try {
                if (remoteMessenger != null)
                    remoteMessenger.send(msg);
                else
                    remoteWrapper.sendMessage(msg);
                handled = true;
            } catch (RemoteException re) {
                if (Log.isLoggable(StringTable.get(10328), Log.DEBUG))
                    Log.d(StringTable.get(10329), StringTable.get(10330));
            }
        }

        if (!handled) {
            if (info.getIpcMode() == 2) {
                context.sendBroadcast(message);
            } else {
                context.startService(message);
            }
        }

        // The timeout is armed only after sending. However the task ends, the listener drops the
        // map entry and cancels the timeout without interrupting it.
        ScheduledFuture<?> timeout = scheduler.schedule(new ResponseTimeoutTask(completion),
                WAIT_TIMEOUT, TimeUnit.SECONDS);
        completion.a().b(executor, nextTask -> {
            synchronized (pendingRequests) {
                pendingRequests.remove(requestId);
            }
            timeout.cancel(false);
        });
        return completion.a();
    }

    /**
     * Removal happens under the lock, so a second reply for the same id finds nothing and is only
     * logged; each completion is set here at most once.
     */
    public final void deliverResponse(String requestId, Bundle bundle) {
        synchronized (pendingRequests) {
            n4.k_2<Bundle> completion = pendingRequests.remove(requestId);
            if (completion == null) {
                Log.w(StringTable.get(10331), StringTable.get(10332) + requestId);
                return;
            }

            completion.c(bundle);
        }
    }

    public static boolean hasRetryKey(Bundle response) {
        return response != null && response.containsKey(StringTable.get(10316));
    }
}
