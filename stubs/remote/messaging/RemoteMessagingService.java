package remote.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import app.net.StringTable;

/**
 * Stand-in for the remote messaging app's service (another app, not on this machine). It speaks
 * the request protocol of ipc.messenger under the same hidden names (StringTable look-ups) and
 * answers each request with its entries echoed and their count under "entries":
 * a request Intent (by startService, or as Message.obj) gets a reply Intent, action 10289, with
 * the request's id text under the reply-id key 10293, sent to the request's reply Messenger
 * (10327); a bound-service request Message (what = type, arg1 = id, data: void flag 10017,
 * payload 10019) gets a Message with the same what and arg1 and the result Bundle under 9428, or
 * the success flag 9800 for a void request, sent to its replyTo.
 */
public class RemoteMessagingService extends Service {
    public static final String TAG = "RemoteMessaging";

    public final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper(), this::handle));

    /** The binder of the messenger-compatible interface (descriptor 9686) over this service's messenger. */
    @Override
    public IBinder onBind(Intent intent) {
        return new CompatBinder(messenger.getBinder());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        answer(intent);
        return START_NOT_STICKY;
    }

    public boolean handle(Message request) {
        if (request.obj instanceof Intent) {
            answer((Intent) request.obj);
            return true;
        }
        Bundle data = request.getData();
        Message reply = Message.obtain(null, request.what);
        reply.arg1 = request.arg1;
        Bundle out = new Bundle();
        if (data.getBoolean(StringTable.get(10017), false)) {
            out.putBoolean(StringTable.get(9800), true);
        } else {
            out.putBundle(StringTable.get(9428), answerOf(data.getBundle(StringTable.get(10019))));
        }
        reply.setData(out);
        send(request.replyTo, reply);
        return true;
    }

    public void answer(Intent request) {
        Messenger replyTo = request.getParcelableExtra(StringTable.get(10327));
        Intent reply = new Intent(StringTable.get(10289));
        reply.putExtras(answerOf(request.getExtras()));
        reply.putExtra(StringTable.get(10293), request.getStringExtra(StringTable.get(10323)));
        Message message = Message.obtain();
        message.obj = reply;
        send(replyTo, message);
    }

    public static Bundle answerOf(Bundle request) {
        Bundle answer = request == null ? new Bundle() : new Bundle(request);
        answer.putInt("entries", answer.size());
        return answer;
    }

    public static void send(Messenger to, Message message) {
        if (to == null) {
            Log.w(TAG, "request without a reply messenger");
            return;
        }
        try {
            to.send(message);
        } catch (RemoteException e) {
            Log.w(TAG, "reply not sent", e);
        }
    }

    /** A binder that names the compat interface and hands a local caller the messenger's own interface. */
    public static final class CompatBinder extends Binder {
        public final IBinder messengerBinder;

        public CompatBinder(IBinder messengerBinder) {
            this.messengerBinder = messengerBinder;
            attachInterface(null, StringTable.get(9686));
        }

        @Override
        public IInterface queryLocalInterface(String descriptor) {
            return messengerBinder.queryLocalInterface(descriptor);
        }
    }
}
