/*
 * Exercises IpcClient under Robolectric against a remote package that installRemote registers. At
 * version 11000000 the tests take the started-service path, where requests leave as intents and
 * replies come back through client.replyMessenger. At 12000000 they take the bound-service path,
 * where the bind intent is mapped to the remote service's binder. Replies are matched to the
 * requests held in client.pendingRequests, and each test idles the main looper so queued work runs
 * before it asserts.
 */
package ipc.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import app.net.StringTable;

import n4.j_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import remote.messaging.RemoteMessagingService;

@RunWith(RobolectricTestRunner.class)
public class IpcClientTest {

    /** Installs the stand-in remote app, at the version given, under the package the client addresses. */
    public static Application installRemote(int versionCode) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        PackageInfo info = new PackageInfo();
        // The package name and the action come from the string table, so the test registers the
        // same names the client looks up.
        info.packageName = StringTable.get(10318);
        info.versionCode = versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        pm.installPackage(info);
        ComponentName service = new ComponentName(info.packageName, RemoteMessagingService.class.getName());
        // Registering the service with a filter for the request action lets the client's intent
        // resolve to it.
        pm.addServiceIfNotPresent(service);
        pm.addIntentFilterForService(service, new IntentFilter(StringTable.get(10320)));
        return app;
    }

    public static Bundle payload(String text) {
        Bundle bundle = new Bundle();
        bundle.putString("text", text);
        return bundle;
    }

    /**
     * True while p() is false and no exception is set; the bound-service test polls until both
     * tasks leave this state.
     */
    public static boolean waiting(j_2<Bundle> task) {
        return !task.p() && task.getException() == null;
    }

    @Test
    public void messengerPathSendsEachRequestAndTheReplyStopsAtTheHiddenIdPattern() throws Exception {
        // With this version each request goes out as a started-service intent, which the loop
        // below checks and hands to the remote service.
        Application app = installRemote(11000000);
        IpcClient client = new IpcClient(app);
        j_2<Bundle> first = client.sendRequest(payload("first"));
        j_2<Bundle> second = client.sendRequest(payload("second"));
        // Robolectric only records startService calls, so each recorded intent is passed to
        // onStartCommand by hand, in sending order.
        RemoteMessagingService remote = Robolectric.setupService(RemoteMessagingService.class);
        for (String text : new String[] {"first", "second"}) {
            Intent sent = shadowOf(app).getNextStartedService();
            assertEquals(StringTable.get(10320), sent.getAction());
            assertEquals(text, sent.getStringExtra("text"));
            remote.onStartCommand(sent, 0, 1);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Each reply carries its request's id, which must match the hidden pattern 10286
        // (IpcClient.java:51, :169); a token matches no id, so both requests still wait.
        assertFalse(first.p() || second.p());
        assertNull(first.getException());
        assertEquals(2, client.pendingRequests.size());
    }

    @Test
    public void replyWithARouteOnlyCompletesEveryWaitingRequest() throws Exception {
        IpcClient client = new IpcClient(installRemote(11000000));
        j_2<Bundle> first = client.sendRequest(payload("first"));
        j_2<Bundle> second = client.sendRequest(payload("second"));

        // A routed reply with three parts only is logged and dropped.
        String separator = StringTable.get(10302);
        Intent routed = new Intent(StringTable.get(10289)).putExtra(StringTable.get(10295),
                StringTable.get(10301) + separator + StringTable.get(10303) + separator + "0");
        Message message = Message.obtain();
        message.obj = routed;
        // Sending to replyMessenger directly skips the remote service; the reply intent travels as
        // message.obj.
        client.replyMessenger.send(message);

        // A route value with no separators is answered as route-only, so this single reply
        // completes every pending request: both get answer 7 and pendingRequests empties.
        Intent reply = new Intent(StringTable.get(10289)).putExtra(StringTable.get(10295), "route").putExtra("answer", 7);
        message = Message.obtain();
        message.obj = reply;
        client.replyMessenger.send(message);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(7, first.l().getInt("answer"));
        assertEquals(7, second.l().getInt("answer"));
        assertEquals(0, client.pendingRequests.size());
    }

    @Test
    public void boundServicePathAnswersTwoRequestsInFlight() throws Exception {
        Application app = installRemote(12000000);
        // Clearing the shared ClientSupport.instance keeps state set up by an earlier test from
        // reaching this one.
        ClientSupport.instance = null;
        RemoteMessagingService remote = Robolectric.setupService(RemoteMessagingService.class);
        // Mapping the bind intent to remote.onBind's binder makes bindService on that intent
        // connect the client to the remote service.
        Intent bind = new Intent(StringTable.get(9726)).setPackage(StringTable.get(9727));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(StringTable.get(9727), RemoteMessagingService.class.getName()), remote.onBind(bind));
        IpcClient client = new IpcClient(app);
        j_2<Bundle> first = client.sendRequest(payload("first"));
        j_2<Bundle> second = client.sendRequest(payload("second"));
        // Each round idles the main looper and sleeps 10 ms, for at most 500 rounds (about five
        // seconds), until neither task is waiting.
        for (int i = 0; i < 500 && (waiting(first) || waiting(second)); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("first", first.l().getString("text"));
        assertEquals("second", second.l().getString("text"));
        assertEquals(1, second.l().getInt("entries"));
    }

    @Test
    public void refusedBindFailsTheRequestWithCodeZero() throws Exception {
        Application app = installRemote(12000000);
        ClientSupport.instance = null;
        // Declaring the bind action unbindable makes binding fail; unbindService is also set to
        // throw IllegalArgumentException, so the failure path runs with that as well.
        shadowOf(app).declareActionUnbindable(StringTable.get(9726));
        shadowOf(app).setUnbindServiceShouldThrowIllegalArgument(true);
        j_2<Bundle> task = new IpcClient(app).sendRequest(payload("first"));
        // The task's exception wraps a RequestException as its cause, and that carries error code
        // 0.
        assertEquals(0, ((RequestException) task.getException().getCause()).errorCode);
    }
}
