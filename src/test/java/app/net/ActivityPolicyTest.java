/*
 * Under Robolectric, checks that MainApplication started the periodic scheduler and registered
 * activity callbacks that let a plain Activity pause without finishing and without a dialog. It
 * also checks that DialogHelper shows an alert with the given title and message that cannot be
 * cancelled.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;

import app.MainApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ActivityPolicyTest {

    @Test
    public void startRegistersCallbacksThatLeaveAnUnblockedActivityAlone() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
        // A true started flag shows that the application's start-up ran before the test.
        assertTrue(PeriodicTaskScheduler.started);
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        // Pausing runs the registered callbacks; this activity is not blocked, so it stays
        // unfinished and no alert appears.
        controller.pause();
        assertFalse(controller.get().isFinishing());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Runs the task directly on the test thread; the test only needs it not to throw.
        new NativeTaskRunnable().run();
    }

    @Test
    public void alertDialogShowsTitleAndMessageAndCannotBeCancelled() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DialogHelper.showAlertDialog(activity, "Title", "Message");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        ShadowAlertDialog shadow = org.robolectric.Shadows.shadowOf(dialog);
        assertEquals("Title", shadow.getTitle().toString());
        assertEquals("Message", shadow.getMessage().toString());
        // Because the dialog is not cancelable, back or a tap outside it cannot dismiss it.
        assertFalse(shadow.isCancelable());
    }
}
