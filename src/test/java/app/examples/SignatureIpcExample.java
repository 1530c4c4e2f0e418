/*
 * Runs one job from each of app.signature, auth.signin and ipc.messenger under Robolectric and
 * prints the outcome. runJobs works on one application returned by IpcClientTest.installRemote. It
 * covers package trust checks, signature matching, an error dialog fragment, an availability
 * message, parcel reading, code lookups, stored accounts, and requests sent first over a messenger
 * and then over a bound service. run catches any Exception so a failing step ends the example with
 * a message. The two package checks catch Error where it happens, and idling the main looper
 * delivers posted messages and replies.
 */
package app.examples;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;

import androidx.fragment.app.x_2;

import app.net.StringTable;
import app.signature.AvailabilityChecker;
import app.signature.ByteSignature;
import app.signature.TelemetryDataCreator;
import app.signature.ErrorDialogFragment;
import app.signature.ErrorResolutionHandler;
import app.signature.IntLookupSix;
import app.signature.IntLookupThree;
import app.signature.PackageVerifier;
import app.signature.SignatureTest;
import app.signature.TelemetryData;

import auth.signin.AccountStore;

import ipc.messenger.ClientSupport;
import ipc.messenger.IpcClient;
import ipc.messenger.IpcClientTest;

import n4.j_2;

import org.robolectric.Robolectric;

import remote.messaging.RemoteMessagingService;

/** One of each job of app.signature, auth.signin and ipc.messenger, printed. */
public final class SignatureIpcExample {
    private SignatureIpcExample() {}

    public static void run() {
        try {
            runJobs();
        } catch (Exception e) {
            System.out.println("signature/ipc example failed: " + e);
        }
    }

    static void runJobs() throws Exception {
        Application app = IpcClientTest.installRemote(11000000);
        // Maps uid 10123 to this package so the trust check has a package to look up for that uid.
        shadowOf(app.getPackageManager()).setPackagesForUid(10123, app.getPackageName());
        try {
            System.out.println("uid 10123 trusted: " + PackageVerifier.getInstance(app).isUidTrusted(10123));
        } catch (Error e) {
            System.out.println("uid trust: stopped by the hidden certificate charset (SignatureBase.java:25): " + e);
        }
        try {
            System.out.println("verify " + app.getPackageName() + ": " + new PackageVerifier(app).verifyPackage(app.getPackageName(), false, false).verified);
        } catch (Error e) {
            System.out.println("verify package: stopped by the hidden certificate charset (SignatureBase.java:25): " + e);
        }

        // Setting the last byte makes this certificate differ from the new byte[32] used as the
        // other certificate. Passing a clone means a match has to compare contents rather than the
        // same array.
        byte[] certificate = new byte[32];
        certificate[31] = 1;
        PackageInfo info = new PackageInfo();
        info.signatures = new Signature[] {new Signature(certificate)};
        ByteSignature expected = new ByteSignature(certificate.clone());
        // A match returns the very ByteSignature it was given, which == checks. The result for the
        // other certificate is printed as it comes back.
        System.out.println("local signature match: " + (PackageVerifier.matchSignature(info, expected) == expected)
                + ", other certificate: " + PackageVerifier.matchSignature(info, new ByteSignature(new byte[32])));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AlertDialog dialog = new AlertDialog.Builder(activity).setMessage("error").create();
        ErrorDialogFragment.newInstance(dialog, null).j2(new x_2(activity.getFragmentManager()), "error");
        // Runs the pending fragment transaction at once so the dialog is already shown when
        // isShowing is read.
        activity.getFragmentManager().executePendingTransactions();
        System.out.println("error dialog fragment shows its dialog: " + dialog.isShowing());

        // Message 1 is handled on the main looper, so the looper is idled before the posted
        // notifications are counted.
        new ErrorResolutionHandler(new AvailabilityChecker(), app).sendEmptyMessage(1);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("availability message 1, notifications posted: "
                + shadowOf(app.getSystemService(NotificationManager.class)).size());

        Parcel parcel = SignatureTest.object(p -> {
            q3.c_2.o(p, 1, "upload", false);
            q3.c_2.j(p, 2, 7);
            q3.c_2.l(p, 3, 1234L);
        });
        // The creator reads the values written into the parcel back as description, statusCode and
        // timestamp, printed below.
        TelemetryData data = (TelemetryData) new TelemetryDataCreator().createFromParcel(parcel);
        System.out.println("telemetry parcel: " + data.description + ", " + data.statusCode + ", " + data.timestamp);
        System.out.println("ordinal 4 -> " + IntLookupSix.mapCode(4) + ", ordinal 9 -> " + IntLookupThree.mapCode(9));

        // The account is read once before the preferences are written, to show the empty case, and
        // again after. The second value key joins a StringTable prefix with the same id 7 written
        // under the first key.
        AccountStore store = AccountStore.getInstance(app);
        System.out.println("stored account (none): " + store.getAccount());
        app.getSharedPreferences(StringTable.get(15049), 0).edit()
                .putString(StringTable.get(15051), "7")
                .putString(AccountStore.joinKey(StringTable.get(15052), "7"), "{\"email\":\"a@example.org\"}")
                .commit();
        System.out.println("stored account: " + store.getAccount().json);

        IpcClient client = new IpcClient(app);
        j_2<Bundle> first = client.sendRequest(IpcClientTest.payload("first"));
        j_2<Bundle> second = client.sendRequest(IpcClientTest.payload("second"));
        // Both requests are sent before the remote service starts. Each onStartCommand then gets
        // the next started-service intent, with start ids 1 and 2.
        RemoteMessagingService remote = Robolectric.setupService(RemoteMessagingService.class);
        remote.onStartCommand(shadowOf(app).getNextStartedService(), 0, 1);
        remote.onStartCommand(shadowOf(app).getNextStartedService(), 0, 2);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("messenger path, replied, still waiting (hidden reply-id pattern, IpcClient.java:51): "
                + client.pendingRequests.size());
        // A reply carrying only a route extra and an answer of 7 goes straight into the client's
        // reply messenger. The printed answers show which pending requests it completed.
        Message routeOnly = Message.obtain();
        routeOnly.obj = new Intent(StringTable.get(10289)).putExtra(StringTable.get(10295), "route").putExtra("answer", 7);
        client.replyMessenger.send(routeOnly);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("route-only reply: " + first.l().getInt("answer") + ", " + second.l().getInt("answer"));

        IpcClientTest.installRemote(12000000);
        // The second install is at a higher version, and the static ClientSupport instance is
        // cleared so it is built again for the next requests. The bind intent is routed to the
        // remote service's own binder.
        ClientSupport.instance = null;
        Intent bind = new Intent(StringTable.get(9726)).setPackage(StringTable.get(9727));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(StringTable.get(9727), RemoteMessagingService.class.getName()), remote.onBind(bind));
        first = client.sendRequest(IpcClientTest.payload("first"));
        second = client.sendRequest(IpcClientTest.payload("second"));
        // Polls up to 500 times, idling the main looper and sleeping 10 ms each time, until
        // neither request is waiting. After about five seconds it reads the replies anyway.
        for (int i = 0; i < 500 && (IpcClientTest.waiting(first) || IpcClientTest.waiting(second)); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        System.out.println("bound-service path, two in flight: " + first.l().getString("text") + ", " + second.l().getString("text"));
    }
}
