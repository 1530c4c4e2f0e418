/*
 * Tests parts of signature checking and service availability under Robolectric. These are
 * PackageVerifier's signature matching, ErrorDialogFragment showing a dialog and passing on its
 * cancel, ErrorResolutionHandler posting a notification, and Parcelable creators reading tagged
 * fields. Two code lookup tables are checked as well. object() builds every parcel that the
 * creator tests read.
 */
package app.signature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.os.Parcel;

import androidx.fragment.app.x_2;

import ipc.messenger.IntentHolder;
import ipc.messenger.IntentHolderCreator;

import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignatureTest {

  @Test
  public void localMatchFindsTheExpectedCertificateOfASingleSignature() {
    byte[] certificate = new byte[40];
    byte[] other = new byte[40];
    for (int i = 0; i < 40; i++) {
      certificate[i] = (byte) i;
      // The two 40-byte arrays differ only at byte 30, which is 99 in one and 30 in the other, so
      // any comparison of fewer than 31 bytes can't tell them apart.
      other[i] = (byte) (i == 30 ? 99 : i);
    }
    PackageInfo info = new PackageInfo();
    info.signatures = new Signature[] {new Signature(certificate)};
    // The clone gives expected an equal but separate array, so a match must compare bytes, not
    // array identity.
    SignatureBase expected = new ByteSignature(certificate.clone());
    SignatureBase samePrefix = new ByteSignature(other);
    // Given both candidates, matchSignature returns the expected object itself.
    assertSame(expected, PackageVerifier.matchSignature(info, samePrefix, expected));
    assertNull(PackageVerifier.matchSignature(info, samePrefix));
    info.signatures = new Signature[] {new Signature(certificate), new Signature(other)};
    // With two signatures on the package no match is returned, even though expected equals the
    // first one.
    assertNull(PackageVerifier.matchSignature(info, expected));
  }

  @Test
  public void errorDialogFragmentShowsTheDialogAndForwardsCancel() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    AlertDialog dialog = new AlertDialog.Builder(activity).setMessage("error").create();
    boolean[] cancelled = {false};
    ErrorDialogFragment fragment = ErrorDialogFragment.newInstance(dialog, d -> cancelled[0] = true);
    fragment.j2(new x_2(activity.getFragmentManager()), "error");
    // Running the pending transactions at once lets the dialog be showing before the assert.
    activity.getFragmentManager().executePendingTransactions();
    assertTrue(dialog.isShowing());
    dialog.cancel();
    // The cancel listener is reached through a posted message, so the main looper must be idled
    // before the flag is checked.
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(cancelled[0]);
  }

  @Test
  public void availabilityMessagePostsTheResolutionNotification() {
    Context context = RuntimeEnvironment.getApplication();
    // The message is queued on the main looper, and idling it lets the handler post the
    // notification.
    new ErrorResolutionHandler(new AvailabilityChecker(), context).sendEmptyMessage(1);
    shadowOf(Looper.getMainLooper()).idle();
    NotificationManager manager = context.getSystemService(NotificationManager.class);
    assertNotNull(shadowOf(manager).getNotification(PlayServices.SERVICE_MISSING));
  }

  @Test
  public void statusTelemetryAndIntentParcelsReadBack() {
    Parcel parcel = object(p -> {
      q3.c_2.j(p, 1, 16);
      q3.c_2.o(p, 9, "skipped", false);
      q3.c_2.j(p, 2, 2);
      q3.c_2.o(p, 4, "resolution needed", false);
    });
    // Id 9 is one the creator has no field for, yet ids 2 and 4 after it still read correctly. The
    // pending intent stays null because it was never written.
    ConnectionStatus status = (ConnectionStatus) new ConnectionStatusCreator().createFromParcel(parcel);
    assertEquals(16, status.statusCode);
    assertEquals(2, status.connectionStatusCode);
    assertNull(status.pendingIntent);
    assertEquals("resolution needed", status.errorMessage);

    parcel = object(p -> {
      q3.c_2.o(p, 1, "upload", false);
      q3.c_2.j(p, 2, 7);
      q3.c_2.l(p, 3, 1234567890123L);
    });
    TelemetryData data = (TelemetryData) new TelemetryDataCreator().createFromParcel(parcel);
    assertEquals("upload", data.description);
    assertEquals(7, data.statusCode);
    // 1234567890123 is larger than any int, so the timestamp field keeps all 64 bits.
    assertEquals(1234567890123L, data.timestamp);

    parcel = object(p -> q3.c_2.writeParcelable(p, 1, new Intent("act"), 0, false));
    // The intent, written as a parcelable field with id 1, comes back with its action.
    IntentHolder holder = (IntentHolder) new IntentHolderCreator().createFromParcel(parcel);
    assertEquals("act", holder.intent.getAction());
  }

  @Test
  public void ordinalsMapToOneBasedCodes() {
    // Indices 0 to 5 map to 1 to 6, and the out-of-range 6 falls back to 1.
    assertEquals(1, IntLookupSix.mapCode(0));
    assertEquals(6, IntLookupSix.mapCode(5));
    assertEquals(1, IntLookupSix.mapCode(6));
    assertEquals(3, IntLookupThree.mapCode(2));
    // Index 2 maps to 3, and the out-of-range -1 falls back to 1.
    assertEquals(1, IntLookupThree.mapCode(-1));
  }

  /** A tagged-field object written by q3.c_2, ready to read. */
  public static Parcel object(Consumer<Parcel> fields) {
    Parcel parcel = Parcel.obtain();
    // The value returned here must be passed to q3.c_2.b after the fields are written.
    // setDataPosition(0) then rewinds the parcel so that the creator reads from the beginning.
    int start = q3.c_2.a(parcel);
    fields.accept(parcel);
    q3.c_2.b(parcel, start);
    parcel.setDataPosition(0);
    return parcel;
  }
}
